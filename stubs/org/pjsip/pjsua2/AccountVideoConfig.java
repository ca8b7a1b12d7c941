// Stand-in for pjsua2's AccountVideoConfig (the SIP and media stack is not served here): an account's video settings.
package org.pjsip.pjsua2;

public class AccountVideoConfig {
    private boolean autoTransmitOutgoing;
    private boolean autoShowIncoming;

    public void setAutoTransmitOutgoing(boolean autoTransmitOutgoing) {
        this.autoTransmitOutgoing = autoTransmitOutgoing;
    }

    public void setAutoShowIncoming(boolean autoShowIncoming) {
        this.autoShowIncoming = autoShowIncoming;
    }
}
