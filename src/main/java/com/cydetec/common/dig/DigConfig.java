package com.cydetec.common.dig;

/**
 * Where the records go and whether uploads are logged.
 */
public interface DigConfig {
    String getServerType();

    boolean isPrintLogCat();
}
