// Stand-in for pjsua2's Account (the SIP and media stack is not served here): create and modify keep the settings and setRegistration checks them; the server's answer reaches onRegState only from a test, as do incoming calls and MWI NOTIFYs.
package org.pjsip.pjsua2;

public class Account {
    private AccountConfig config;
    private boolean deleted;

    public void create(AccountConfig cfg) throws Exception {
        // Only keeps cfg; pjsua2 also adds the account and, with a registrar set, registers at
        // once by default.
        config = cfg;
    }

    public void modify(AccountConfig cfg) throws Exception {
        if (config == null || deleted) throw new Exception("the account does not exist");
        config = cfg;
    }

    /** Sends REGISTER (or un-REGISTER); the answer comes back through onRegState. */
    public void setRegistration(boolean renew) throws Exception {
        if (config == null || deleted) throw new Exception("the account does not exist");
        if (config.getRegConfig().getRegistrarUri().isEmpty()) throw new Exception("the account has no registrar");
    }

    public void delete() {
        deleted = true;
    }

    public void onRegState(OnRegStateParam prm) {
    }

    public void onIncomingCall(OnIncomingCallParam prm) {
    }

    public void onMwiInfo(OnMwiInfoParam prm) {
    }
}
