// Stand-in for pjsua2's pjsip_transport_type_e (the SIP and media stack is not served here): the transport types.
package org.pjsip.pjsua2;

public enum pjsip_transport_type_e {
    PJSIP_TRANSPORT_UDP, PJSIP_TRANSPORT_TCP
}
