/*
 * Holds process-wide state as public static fields that any class reads and writes without
 * locking. The three Connected_ constants are broadcast action names, the ones Dialer listens for.
 * The other fields start empty or false, call_option starts null, and all of them are lost when
 * the process ends.
 */
package com.renteRo.Utils;

/**
 * The app's shared state: what the network, the server's answers and the dialling code last
 * found, read and written as static fields.
 */
public class Settings {
    public static final String Connected_status = "com.renteRo.Connected_status";
    public static final String Connected_balance = "com.renteRo.Connected_balance";
    public static final String Connected_broadcast = "com.renteRo.Connected_broadcast";

    public static String NETWORK_STATUS = "";
    public static String NETWORK_TYPE = "";
    public static boolean WAS_ONLINE;
    public static boolean WAS_BAD_ACCOUNT;
    public static String ACCOUNT_STATUS = "";
    public static String Bad_type = "";
    public static String FETCH_BALANCE = "";
    public static String CLASS_ID = "";
    public static String LOCAL_COUNTRY_CODE = "";
    public static String LOCAL_CALL_THROUGH = "";
    public static String LAST_DIALLED_CALL = "";
    public static String Logout_username = "";
    public static boolean CALL_SETTINGS;
    public static boolean is3g;
    public static boolean isWifi;
    public static boolean netmin;
    public static String[] call_option;
}
