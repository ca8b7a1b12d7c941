// Stand-in for pjsua2's TimeVal (the SIP and media stack is not served here): a duration.
package org.pjsip.pjsua2;

public class TimeVal {
    private final long sec;

    TimeVal(long sec) {
        this.sec = sec;
    }

    public long getSec() {
        return sec;
    }
}
