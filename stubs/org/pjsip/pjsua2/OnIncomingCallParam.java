// Stand-in for pjsua2's OnIncomingCallParam (the SIP and media stack is not served here): an incoming INVITE, set by a test; the stack keeps it under its call id for the Call that the app makes with that id.
package org.pjsip.pjsua2;

import java.util.HashMap;
import java.util.Map;

public class OnIncomingCallParam {
    static final Map<Integer, SipRxData> invites = new HashMap<>();
    private int callId = -1;
    private SipRxData rdata = new SipRxData();

    public int getCallId() {
        return callId;
    }

    public void setCallId(int callId) {
        invites.remove(this.callId);
        this.callId = callId;
        invites.put(callId, rdata);
    }

    public SipRxData getRdata() {
        return rdata;
    }

    public void setRdata(SipRxData rdata) {
        this.rdata = rdata;
        invites.put(callId, rdata);
    }
}
