// Stand-in for pjsua2's pjsip_status_code (the SIP and media stack is not served here): the SIP status codes the app and its tests use, with their reason phrases.
package org.pjsip.pjsua2;

public enum pjsip_status_code {
    PJSIP_SC_RINGING(180, "Ringing"),
    PJSIP_SC_PROGRESS(183, "Session Progress"),
    PJSIP_SC_OK(200, "OK"),
    PJSIP_SC_FORBIDDEN(403, "Forbidden"),
    PJSIP_SC_PROXY_AUTHENTICATION_REQUIRED(407, "Proxy Authentication Required"),
    PJSIP_SC_REQUEST_TIMEOUT(408, "Request Timeout"),
    PJSIP_SC_DECLINE(603, "Decline");

    private final int value;
    private final String reason;

    pjsip_status_code(int value, String reason) {
        this.value = value;
        this.reason = reason;
    }

    public int swigValue() {
        return value;
    }

    String reason() {
        return reason;
    }
}
