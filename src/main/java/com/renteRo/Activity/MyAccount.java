/*
 * Turns the SIP stack's account callbacks into calls on the observer that MyApp.init stored. These
 * are registration results, incoming calls wrapped as MyCall, and each MWI message. Every callback
 * reads the static MyApp.observer, so MyApp.init must run before an account is created.
 */
package com.renteRo.Activity;

import org.pjsip.pjsua2.Account;
import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.OnIncomingCallParam;
import org.pjsip.pjsua2.OnMwiInfoParam;
import org.pjsip.pjsua2.OnRegStateParam;

import java.util.ArrayList;

/** The SIP account: hands the server's answers, incoming calls and MWI NOTIFYs to the observer. */
public class MyAccount extends Account {
    public ArrayList<MyBuddy> buddyList = new ArrayList<MyBuddy>();
    public AccountConfig cfg;

    public MyAccount(AccountConfig config) {
        cfg = config;
    }

    @Override
    public void onRegState(OnRegStateParam prm) {
        MyApp.observer.notifyRegState(prm.getCode(), prm.getReason(), prm.getExpiration());
    }

    @Override
    public void onIncomingCall(OnIncomingCallParam prm) {
        MyApp.observer.notifyIncomingCall(new MyCall(this, prm.getCallId()));
    }

    /** The account status and balance come in unsolicited MWI NOTIFYs. */
    @Override
    public void onMwiInfo(OnMwiInfoParam prm) {
        // getWholeMsg hands over the whole received message (start line, headers and body), not
        // just the body.
        MyApp.observer.notifyBalance(prm.getRdata().getWholeMsg());
    }
}
