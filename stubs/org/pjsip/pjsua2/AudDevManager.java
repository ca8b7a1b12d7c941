// Stand-in for pjsua2's AudDevManager (the SIP and media stack is not served here): the sound device manager: no device stands behind it.
package org.pjsip.pjsua2;

public class AudDevManager {
    private final AudioMedia captureDevMedia = new AudioMedia();
    private final AudioMedia playbackDevMedia = new AudioMedia();

    public AudioMedia getCaptureDevMedia() throws Exception {
        return captureDevMedia;
    }

    public AudioMedia getPlaybackDevMedia() throws Exception {
        return playbackDevMedia;
    }
}
