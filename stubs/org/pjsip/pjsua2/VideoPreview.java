// Stand-in for pjsua2's VideoPreview (the SIP and media stack is not served here): the camera preview; with no camera behind it, start and stop do nothing.
package org.pjsip.pjsua2;

public class VideoPreview {
    private final int deviceId;

    public VideoPreview(int deviceId) {
        this.deviceId = deviceId;
    }

    public void start(VideoPreviewOpParam param) throws Exception {
    }

    public void stop() throws Exception {
    }
}
