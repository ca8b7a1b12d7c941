// Stand-in for pjsua2's IpChangeParam (the SIP and media stack is not served here): the parameter of Endpoint.handleIpChange.
package org.pjsip.pjsua2;

public class IpChangeParam {
}
