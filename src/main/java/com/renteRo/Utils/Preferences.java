/*
 * Wraps one SharedPreferences file named dialer behind a static instance that init creates, so
 * getInstance returns null until init has run. Strings fall back to "" except the server address,
 * port and transport, whose fallbacks come from string resources; the three route flags fall back
 * to false. Writes go through apply, so a value can be read back at once while the disk write
 * finishes in the background.
 */
package com.renteRo.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.renteRo.R;

/**
 * The stored account and network settings. MyApplication sets it up before any screen runs; the
 * SIP server's address, port and transport default to res/values/settings.xml.
 */
public class Preferences {
    private static Preferences instance;
    private final SharedPreferences prefs;
    private final Context context;

    private Preferences(Context context) {
        this.context = context;
        prefs = context.getSharedPreferences("dialer", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // The application context is kept rather than the caller's, so the static field does not
        // hold an activity alive; a second init replaces the instance.
        instance = new Preferences(context.getApplicationContext());
    }

    public static Preferences getInstance() {
        return instance;
    }

    private String get(String key, String fallback) {
        return prefs.getString(key, fallback);
    }

    private void put(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public String getSip_username() {
        return get("sip_username", "");
    }

    public void setSip_username(String username) {
        put("sip_username", username);
    }

    public String getSip_password() {
        return get("sip_password", "");
    }

    public void setSip_password(String password) {
        put("sip_password", password);
    }

    public String getSip_ip() {
        // A stored value wins over the resource, so the resource default applies only while
        // nothing is stored under the key.
        return get("sip_ip", context.getString(R.string.sip_ip));
    }

    public String getSip_port() {
        return get("sip_port", context.getString(R.string.sip_port));
    }

    public String getSip_transport() {
        return get("sip_transport", context.getString(R.string.sip_transport));
    }

    public String getCLASSID() {
        return get("CLASSID", "");
    }

    public void setCLASSID(String classId) {
        put("CLASSID", classId);
    }

    public boolean getIsWifi() {
        return prefs.getBoolean("IsWifi", false);
    }

    public void setIsWifi(boolean isWifi) {
        prefs.edit().putBoolean("IsWifi", isWifi).apply();
    }

    public boolean getIs3g() {
        return prefs.getBoolean("Is3g", false);
    }

    public void setIs3g(boolean is3g) {
        prefs.edit().putBoolean("Is3g", is3g).apply();
    }

    public boolean getNetmin() {
        return prefs.getBoolean("Netmin", false);
    }

    public void setNetmin(boolean netmin) {
        prefs.edit().putBoolean("Netmin", netmin).apply();
    }
}
