// Stand-in for pjsua2's Endpoint (the SIP and media stack is not served here): it starts and stops nothing, since no network or device stands behind it.
package org.pjsip.pjsua2;

public class Endpoint {
    private final AudDevManager audDevManager = new AudDevManager();
    private boolean created;
    private int transports;

    public void libCreate() throws Exception {
        created = true;
    }

    public void libInit(EpConfig epConfig) throws Exception {
        if (!created) throw new Exception("libCreate() has not been called");
    }

    public int transportCreate(pjsip_transport_type_e type, TransportConfig cfg) throws Exception {
        // Returns 0, 1, 2 in call order and opens nothing; pjsua2 binds a socket and throws if it
        // cannot.
        return transports++;
    }

    public void libStart() throws Exception {
    }

    public void libDestroy() throws Exception {
        created = false;
    }

    public void delete() {
    }

    public void codecSetPriority(String codecId, short priority) throws Exception {
    }

    /** Where pjsip would restart its transports and registrations. */
    public void handleIpChange(IpChangeParam param) throws Exception {
    }

    public AudDevManager audDevManager() {
        return audDevManager;
    }
}
