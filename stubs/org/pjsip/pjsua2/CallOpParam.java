// Stand-in for pjsua2's CallOpParam (the SIP and media stack is not served here): the parameter of the call operations.
package org.pjsip.pjsua2;

public class CallOpParam {
    private pjsip_status_code statusCode;
    private CallSetting opt = new CallSetting();

    public CallOpParam() {
    }

    /**
     * The flag is ignored; pjsua2 fills opt with default settings only when it is true.
     */
    public CallOpParam(boolean useDefaultCallSetting) {
    }

    public pjsip_status_code getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(pjsip_status_code statusCode) {
        this.statusCode = statusCode;
    }

    public CallSetting getOpt() {
        return opt;
    }

    public void setOpt(CallSetting opt) {
        this.opt = opt;
    }
}
