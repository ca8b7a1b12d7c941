// Stand-in for pjsua2's AccountNatConfig (the SIP and media stack is not served here): an account's NAT settings.
package org.pjsip.pjsua2;

public class AccountNatConfig {
    private boolean iceEnabled;

    public void setIceEnabled(boolean iceEnabled) {
        this.iceEnabled = iceEnabled;
    }
}
