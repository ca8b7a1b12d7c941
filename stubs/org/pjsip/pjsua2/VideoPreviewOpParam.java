// Stand-in for pjsua2's VideoPreviewOpParam (the SIP and media stack is not served here): the parameter of VideoPreview.start.
package org.pjsip.pjsua2;

public class VideoPreviewOpParam {
    private VideoWindowHandle window;

    public void setWindow(VideoWindowHandle window) {
        this.window = window;
    }
}
