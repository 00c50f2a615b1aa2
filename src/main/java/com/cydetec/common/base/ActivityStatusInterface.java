/*
 * Lets callers ask whether an activity is already destroyed or stopped.
 */
package com.cydetec.common.base;

public interface ActivityStatusInterface {
    boolean isDestroyed();

    boolean isStopped();
}
