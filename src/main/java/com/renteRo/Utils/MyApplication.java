/*
 * Runs before any screen, so Preferences.getInstance and the contact search are ready wherever
 * they are first used.
 */
package com.renteRo.Utils;

import android.app.Application;

import com.github.tamir7.contacts.Contacts;

/** Sets up the stored settings and the contacts library before any screen runs. */
public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        Preferences.init(this);
        Contacts.initialize(this);
    }
}
