// Stand-in for pjsua2's CallMediaInfo (the SIP and media stack is not served here): one medium of a call; an active video medium has an incoming window and uses the default capture device.
package org.pjsip.pjsua2;

public class CallMediaInfo {
    private final int index;
    private final pjmedia_type type;
    private pjsua_call_media_status status = pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE;

    CallMediaInfo(int index, pjmedia_type type) {
        this.index = index;
        this.type = type;
    }

    public pjmedia_type getType() {
        return type;
    }

    public pjsua_call_media_status getStatus() {
        return status;
    }

    void setStatus(pjsua_call_media_status status) {
        this.status = status;
    }

    public int getVideoIncomingWindowId() {
        // Uses the medium's index as the window id; pjsua2 gives the id of the window the stack
        // made for it.
        return type == pjmedia_type.PJMEDIA_TYPE_VIDEO ? index : -1;
    }

    public int getVideoCapDev() {
        return -1;
    }
}
