/*
 * Stand-in for the host app's event com.cydetec.alliance.common.event.OnWebviewCloseEvent: the host
 * posts it on the plug-in event bus when its common web view (route
 * lianjiaalliance://platform/commonWebview) closes. The plug-in reads nothing from it.
 */
package com.cydetec.alliance.common.event;

public class OnWebviewCloseEvent {
}
