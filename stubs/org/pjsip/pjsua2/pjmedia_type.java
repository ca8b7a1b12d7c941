// Stand-in for pjsua2's pjmedia_type (the SIP and media stack is not served here): the media types.
package org.pjsip.pjsua2;

public enum pjmedia_type {
    PJMEDIA_TYPE_AUDIO, PJMEDIA_TYPE_VIDEO
}
