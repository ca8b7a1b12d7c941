// Stand-in for pjsua2's pjsua_call_media_status (the SIP and media stack is not served here): a medium's status.
package org.pjsip.pjsua2;

public enum pjsua_call_media_status {
    PJSUA_CALL_MEDIA_ACTIVE, PJSUA_CALL_MEDIA_LOCAL_HOLD
}
