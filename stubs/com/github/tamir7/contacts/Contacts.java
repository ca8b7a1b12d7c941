// Replacement for the contacts library's Contacts (com.github.tamir7.contacts is not served here): the entry point; MyApplication initializes it with the app's context.
package com.github.tamir7.contacts;

import android.content.Context;

public final class Contacts {
    private static Context context;

    private Contacts() {
    }

    public static void initialize(Context context) {
        Contacts.context = context.getApplicationContext();
    }

    public static Query getQuery() {
        if (context == null) throw new IllegalStateException("Contacts.initialize() has not been called");
        return new Query(context);
    }
}
