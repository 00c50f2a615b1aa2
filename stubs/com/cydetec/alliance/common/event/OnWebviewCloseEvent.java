/*
 * Stand-in for the host app's event com.cydetec.alliance.common.event.OnWebviewCloseEvent: the host
 * posts it on the plug-in event bus when its common web view (route
 * lianjiaalliance://platform/commonWebview) closes. It carries the url of the page that closed.
 */
package com.cydetec.alliance.common.event;

public class OnWebviewCloseEvent {

    public final String url;

    public OnWebviewCloseEvent(String url) {
        this.url = url;
    }
}
