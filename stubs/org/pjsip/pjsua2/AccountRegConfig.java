// Stand-in for pjsua2's AccountRegConfig (the SIP and media stack is not served here): an account's registration settings.
package org.pjsip.pjsua2;

public class AccountRegConfig {
    private String registrarUri = "";

    public String getRegistrarUri() {
        return registrarUri;
    }

    public void setRegistrarUri(String registrarUri) {
        this.registrarUri = registrarUri;
    }
}
