/*
 * Outcome of one upload: success, or error with its cause.
 */
package com.cydetec.common.dig;

public interface DigCallBack {
    void success();

    void error(Throwable e);
}
