// Stand-in for pjsua2's UaConfig (the SIP and media stack is not served here): the user agent's settings.
package org.pjsip.pjsua2;

public class UaConfig {
    private boolean mwiUnsolicitedEnabled = true;

    public void setMwiUnsolicitedEnabled(boolean enabled) {
        mwiUnsolicitedEnabled = enabled;
    }
}
