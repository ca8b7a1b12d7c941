// Stand-in for pjsua2's AccountSipConfig (the SIP and media stack is not served here): an account's credentials and proxies.
package org.pjsip.pjsua2;

public class AccountSipConfig {
    private final AuthCredInfoVector authCreds = new AuthCredInfoVector();
    private StringVector proxies = new StringVector();

    public AuthCredInfoVector getAuthCreds() {
        return authCreds;
    }

    public StringVector getProxies() {
        return proxies;
    }

    public void setProxies(StringVector proxies) {
        this.proxies = proxies;
    }
}
