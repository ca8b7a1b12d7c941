// Stand-in for pjsua2's WindowHandle (the SIP and media stack is not served here): the surface a video window draws on.
package org.pjsip.pjsua2;

public class WindowHandle {
    private Object window;

    public void setWindow(Object window) {
        this.window = window;
    }
}
