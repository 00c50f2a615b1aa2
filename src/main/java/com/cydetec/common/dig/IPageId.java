/*
 * Lets a page report its own id and its refer, and take a new id.
 */
package com.cydetec.common.dig;

public interface IPageId {
    String getPageId();

    String getRefer();

    void updatePageId(String pageId);
}
