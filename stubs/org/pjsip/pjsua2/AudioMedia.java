// Stand-in for pjsua2's AudioMedia (the SIP and media stack is not served here): an audio port; with no sound device behind it, transmitting does nothing.
package org.pjsip.pjsua2;

public class AudioMedia {
    public void startTransmit(AudioMedia sink) throws Exception {
    }
}
