// Stand-in for pjsua2's SipRxData (the SIP and media stack is not served here): a received SIP message.
package org.pjsip.pjsua2;

public class SipRxData {
    private String wholeMsg = "";

    public String getWholeMsg() {
        return wholeMsg;
    }

    public void setWholeMsg(String wholeMsg) {
        this.wholeMsg = wholeMsg;
    }
}
