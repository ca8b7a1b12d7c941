// Stand-in for pjsua2's VideoWindow (the SIP and media stack is not served here): an incoming video window; with no renderer behind it, it shows nothing.
package org.pjsip.pjsua2;

public class VideoWindow {
    private final int windowId;
    private VideoWindowHandle handle;

    public VideoWindow(int windowId) {
        this.windowId = windowId;
    }

    public void setWindow(VideoWindowHandle handle) throws Exception {
        this.handle = handle;
    }
}
