// Stand-in for pjsua2's OnCallStateParam (the SIP and media stack is not served here): the parameter of Call.onCallState.
package org.pjsip.pjsua2;

public class OnCallStateParam {
}
