// Stand-in for pjsua2's EpConfig (the SIP and media stack is not served here): the endpoint's settings.
package org.pjsip.pjsua2;

public class EpConfig {
    private final UaConfig uaConfig = new UaConfig();

    public UaConfig getUaConfig() {
        return uaConfig;
    }
}
