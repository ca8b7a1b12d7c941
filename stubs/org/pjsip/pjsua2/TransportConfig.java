// Stand-in for pjsua2's TransportConfig (the SIP and media stack is not served here): a transport's settings.
package org.pjsip.pjsua2;

public class TransportConfig {
}
