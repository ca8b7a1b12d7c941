/*
 * The set of callbacks that MyApp.init takes: MyAccount, MyCall and MyBuddy report registration,
 * calls, media, presence and the raw MWI message through it.
 */
package com.renteRo.Activity;

import org.pjsip.pjsua2.pjsip_status_code;

/** What the SIP stack's callbacks tell the app. */
public interface MyAppObserver {
    void notifyIncomingCall(MyCall call);

    void notifyRegState(pjsip_status_code code, String reason, int expiration);

    void notifyBalance(String balance_result);

    void notifyCallState(MyCall call);

    void notifyCallMediaState(MyCall call);

    void notifyBuddyState(MyBuddy buddy);

    void notifyChangeNetwork();
}
