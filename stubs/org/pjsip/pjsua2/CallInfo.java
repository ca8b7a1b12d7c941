// Stand-in for pjsua2's CallInfo (the SIP and media stack is not served here): a call's record. Setting its state also sets the state text, as pjsip spells it, and starts or stops the connect time.
package org.pjsip.pjsua2;

import android.os.SystemClock;

public class CallInfo {
    private String remoteUri = "";
    private pjsip_role_e role = pjsip_role_e.PJSIP_ROLE_UAC;
    private pjsip_inv_state state = pjsip_inv_state.PJSIP_INV_STATE_NULL;
    private String stateText = state.text();
    private String lastReason = "";
    private final CallMediaInfoVector media = new CallMediaInfoVector();
    private long connectedAt = -1;
    private long disconnectedAt = -1;

    public String getRemoteUri() {
        return remoteUri;
    }

    public void setRemoteUri(String remoteUri) {
        this.remoteUri = remoteUri;
    }

    public pjsip_role_e getRole() {
        return role;
    }

    public void setRole(pjsip_role_e role) {
        this.role = role;
    }

    public pjsip_inv_state getState() {
        return state;
    }

    public void setState(pjsip_inv_state state) {
        this.state = state;
        stateText = state.text();
        if (state == pjsip_inv_state.PJSIP_INV_STATE_CONFIRMED && connectedAt < 0) {
            connectedAt = SystemClock.elapsedRealtime();
        } else if (state == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED && connectedAt >= 0 && disconnectedAt < 0) {
            disconnectedAt = SystemClock.elapsedRealtime();
        }
    }

    public String getStateText() {
        return stateText;
    }

    public String getLastReason() {
        return lastReason;
    }

    public void setLastReason(String lastReason) {
        this.lastReason = lastReason;
    }

    public CallMediaInfoVector getMedia() {
        return media;
    }

    /** From confirmation to disconnection, or to now while the call is up; 0 if never confirmed. */
    public TimeVal getConnectDuration() {
        if (connectedAt < 0) return new TimeVal(0);
        long end = disconnectedAt >= 0 ? disconnectedAt : SystemClock.elapsedRealtime();
        // Whole seconds only, so 2,999 ms gives 2; pjsua2's TimeVal also carries the milliseconds.
        return new TimeVal((end - connectedAt) / 1000);
    }
}
