// Stand-in for pjsua2's CallMediaInfoVector (the SIP and media stack is not served here): a call's media.
package org.pjsip.pjsua2;

public class CallMediaInfoVector extends java.util.ArrayList<CallMediaInfo> {
}
