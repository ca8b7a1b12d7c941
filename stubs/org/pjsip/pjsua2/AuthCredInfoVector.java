// Stand-in for pjsua2's AuthCredInfoVector (the SIP and media stack is not served here): a list of credentials.
package org.pjsip.pjsua2;

public class AuthCredInfoVector extends java.util.ArrayList<AuthCredInfo> {
}
