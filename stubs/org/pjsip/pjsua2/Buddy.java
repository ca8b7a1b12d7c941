// Stand-in for pjsua2's Buddy (the SIP and media stack is not served here): a presence subscription; its state changes reach onBuddyState only from a test.
package org.pjsip.pjsua2;

public class Buddy {
    public void onBuddyState() {
    }
}
