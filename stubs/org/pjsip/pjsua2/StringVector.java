// Stand-in for pjsua2's StringVector (the SIP and media stack is not served here): a list of strings.
package org.pjsip.pjsua2;

public class StringVector extends java.util.ArrayList<String> {
}
