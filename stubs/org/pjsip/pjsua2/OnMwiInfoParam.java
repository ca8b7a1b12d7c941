// Stand-in for pjsua2's OnMwiInfoParam (the SIP and media stack is not served here): an MWI NOTIFY, set by a test.
package org.pjsip.pjsua2;

public class OnMwiInfoParam {
    private SipRxData rdata = new SipRxData();

    public SipRxData getRdata() {
        return rdata;
    }

    public void setRdata(SipRxData rdata) {
        this.rdata = rdata;
    }
}
