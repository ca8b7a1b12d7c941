// Stand-in for pjsua2's OnCallMediaStateParam (the SIP and media stack is not served here): the parameter of Call.onCallMediaState.
package org.pjsip.pjsua2;

public class OnCallMediaStateParam {
}
