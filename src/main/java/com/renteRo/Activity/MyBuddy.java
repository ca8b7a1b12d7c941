/*
 * Forwards each presence change of this buddy to the observer that MyApp.init stored.
 */
package com.renteRo.Activity;

import org.pjsip.pjsua2.Buddy;

/** A presence subscription of the account. */
public class MyBuddy extends Buddy {
    @Override
    public void onBuddyState() {
        MyApp.observer.notifyBuddyState(this);
    }
}
