// Stand-in for pjsua2's pjsip_role_e (the SIP and media stack is not served here): the call roles.
package org.pjsip.pjsua2;

public enum pjsip_role_e {
    PJSIP_ROLE_UAC, PJSIP_ROLE_UAS
}
