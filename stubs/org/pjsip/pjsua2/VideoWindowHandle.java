// Stand-in for pjsua2's VideoWindowHandle (the SIP and media stack is not served here): a handle on a native window.
package org.pjsip.pjsua2;

public class VideoWindowHandle {
    private final WindowHandle handle = new WindowHandle();

    public WindowHandle getHandle() {
        return handle;
    }
}
