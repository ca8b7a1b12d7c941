// Stand-in for pjsua2's pjsip_inv_state (the SIP and media stack is not served here): the call states, with the state texts as pjsip spells them.
package org.pjsip.pjsua2;

public enum pjsip_inv_state {
    PJSIP_INV_STATE_NULL(0, "NULL"),
    PJSIP_INV_STATE_CALLING(1, "CALLING"),
    PJSIP_INV_STATE_INCOMING(2, "INCOMING"),
    PJSIP_INV_STATE_EARLY(3, "EARLY"),
    PJSIP_INV_STATE_CONNECTING(4, "CONNECTING"),
    PJSIP_INV_STATE_CONFIRMED(5, "CONFIRMED"),
    PJSIP_INV_STATE_DISCONNECTED(6, "DISCONNCTD");

    private final int value;
    private final String text;

    pjsip_inv_state(int value, String text) {
        this.value = value;
        this.text = text;
    }

    public int swigValue() {
        return value;
    }

    String text() {
        return text;
    }
}
