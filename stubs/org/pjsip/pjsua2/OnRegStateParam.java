// Stand-in for pjsua2's OnRegStateParam (the SIP and media stack is not served here): the server's answer to REGISTER, set by a test.
package org.pjsip.pjsua2;

public class OnRegStateParam {
    private pjsip_status_code code;
    private String reason = "";
    private int expiration;

    public pjsip_status_code getCode() {
        return code;
    }

    public void setCode(pjsip_status_code code) {
        this.code = code;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public int getExpiration() {
        return expiration;
    }

    public void setExpiration(int expiration) {
        this.expiration = expiration;
    }
}
