/*
 * Hosts the main screen of a SIP softphone built on PJSUA2. A bottom navigation bar swaps four
 * fragments into one content frame. Static fields hold the single library app, the account, its
 * config and the one active call, and other screens share them. Library callbacks reach the
 * observer methods, which only wrap their arguments in Messages for a handler on this activity's
 * thread. handleMessage then does the work on the UI thread: it forwards call events to
 * CallActivity, parses balance headers, and publishes registration and network status through
 * Settings fields and broadcasts. onCreate must run first, because it creates the app and account
 * and schedules registration one second later.
 */
package com.renteRo.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.MenuItem;
import android.widget.TextView;

import com.renteRo.Fragments.CallLogs;
import com.renteRo.Fragments.Contacts;
import com.renteRo.Fragments.Dialer;
import com.renteRo.Fragments.More;
import com.renteRo.R;
import com.renteRo.Utils.Preferences;
import com.renteRo.Utils.Settings;
import com.renteRo.Utils.Utils;

import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.AuthCredInfo;
import org.pjsip.pjsua2.AuthCredInfoVector;
import org.pjsip.pjsua2.CallInfo;
import org.pjsip.pjsua2.CallOpParam;
import org.pjsip.pjsua2.CallSetting;
import org.pjsip.pjsua2.StringVector;
import org.pjsip.pjsua2.pjsip_inv_state;
import org.pjsip.pjsua2.pjsip_status_code;

public class MainActivity extends AppCompatActivity implements Handler.Callback, MyAppObserver {
    private TextView mTextMessage;
    /**
     * Holds the fragment shown last; each navigation choice replaces it with a new instance.
     */
    Fragment fragment;

    /**
     * Static so the receiver created in onCreate can be unregistered in onDestroy; a second
     * onCreate overwrites it.
     */
    public static MyBroadcastReceiver receiver;
    public static IntentFilter intentFilter;

    /**
     * Values used as Message.what codes in handleMessage; 0 is kept for the quit request, so these
     * start at 1.
     */
    public class MSG_TYPE {
        public final static int INCOMING_CALL = 1;
        public final static int CALL_STATE = 2;
        public final static int REG_STATE = 3;
        public final static int BUDDY_STATE = 4;
        public final static int CALL_MEDIA_STATE = 5;
        public final static int CHANGE_NETWORK = 6;
        public final static int Balance_Info = 7;
    };


    /**
     * Static, so they outlive a recreated activity; onCreate builds app only while it is null and
     * otherwise reuses the existing endpoint and its first account.
     */
    public static MyApp app = null;
    public static MyAccount account = null;
    public static AccountConfig accCfg;
    /**
     * Non-null while a call is in progress; makeCall and incoming calls check it to allow one call
     * at a time, and notifyCallState clears it on disconnect.
     */
    public static MyCall currentCall = null;


    private BottomNavigationView.OnNavigationItemSelectedListener mOnNavigationItemSelectedListener
            = new BottomNavigationView.OnNavigationItemSelectedListener() {

        // Each item builds a fresh fragment and its title; true marks the item selected, while
        // false for an unknown id leaves the selection unchanged.
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem item) {
            switch (item.getItemId()) {
                case R.id.navigation_dialer:
                    fragment = new Dialer();
                    fragCall(fragment, MainActivity.this, getString(R.string.acc_no) + " " + Preferences.getInstance().getSip_username());
                    return true;

                case R.id.navigation_contacts:
                    fragment = new Contacts();
                    fragCall(fragment, MainActivity.this, getString(R.string.title_contacts));
                    return true;

                case R.id.navigation_call_logs:
                    fragment = new CallLogs();
                    fragCall(fragment, MainActivity.this, getString(R.string.title_call_logs));
                    return true;

                case R.id.navigation_more:
                    fragment = new More();
                    fragCall(fragment, MainActivity.this, getString(R.string.title_more));
                    return true;

            }
            return false;
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        mTextMessage = findViewById(R.id.message);
        BottomNavigationView navigation = findViewById(R.id.navigation);

        navigation.setOnNavigationItemSelectedListener(mOnNavigationItemSelectedListener);


        // Starts on the dialer with the same title the dialer item produces.
        fragment = new Dialer();
        fragCall(fragment, MainActivity.this, getString(R.string.acc_no) + " " + Preferences.getInstance().getSip_username());


        if (app == null) {
            app = new MyApp();
            app.init(this, this.getFilesDir().getAbsolutePath());
        }
        // With no account yet, a placeholder identity sip:localhost is added with ICE and
        // automatic video; SipRegister later overwrites the identity and registrar from
        // Preferences.
        if (app.accList.size() == 0) {
            accCfg = new AccountConfig();
            accCfg.setIdUri("sip:localhost");
            accCfg.getNatConfig().setIceEnabled(true);
            accCfg.getVideoConfig().setAutoTransmitOutgoing(true);
            accCfg.getVideoConfig().setAutoShowIncoming(true);
            account = app.addAcc(accCfg);
        } else {
            account = app.accList.get(0);
            accCfg = account.cfg;
        }
        //register broadcast receiver
        receiver = new MyBroadcastReceiver();
        // CONNECTIVITY_ACTION fires on connectivity changes; the receiver decides whether the
        // named network really changed.
        intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(receiver, intentFilter);
        // Runs on this thread 1000 ms later. If the logged-out user matches the stored user,
        // registration of the existing config is switched back on; any failure there, another user
        // or an empty logout name leads to a full SipRegister.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    // This method will be executed once the timer is over
                    Log.e("SipRegister----", "SipRegister---");
                    if (!Settings.Logout_username.isEmpty()) {
                        if (Preferences.getInstance().getSip_username().equalsIgnoreCase(Settings.Logout_username)) {
                            try {
                                account.setRegistration(true);
                            } catch (Exception e) {
                                e.printStackTrace();
                                SipRegister();
                            }
                        } else {
                            SipRegister();
                        }
                    } else {
                        SipRegister();
                    }
                } catch (Exception e) {
                    Log.e("SipRegister----", "SipRegister---" + e);
                }

            }
        }, 1000);


    }


    /**
     * Sets the title even when fragmentView is null. context must be a FragmentActivity because of
     * the cast, and replace removes whatever sits in content_frame. commit throws
     * IllegalStateException once the activity state has been saved; that case is caught, and the
     * screen then keeps its previous fragment.
     */
    public void fragCall(Fragment fragmentView, Context context, String titleText) {
        mTextMessage.setText(titleText);
        if (fragmentView != null) {

            FragmentManager fragmentManager = ((FragmentActivity) context).getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.content_frame, fragmentView);
            try {
                fragmentTransaction.commit();
            } catch (IllegalStateException ignored) {
            }

        }


    }

    @Override
    public boolean handleMessage(Message m) {
        // what 0 means quit: the library is shut down, the activity finishes and the process is
        // killed, so nothing after this runs.
        if (m.what == 0) {
            // Quit application
            app.deinit();
            finish();
            Runtime.getRuntime().gc();
            android.os.Process.killProcess(android.os.Process.myPid());

        } else if (m.what == MSG_TYPE.CALL_STATE) {
            CallInfo ci = (CallInfo) m.obj;

            // handler_ is null while CallActivity is not open, and the event is then dropped.
            if (CallActivity.handler_ != null) {
                Message.obtain(CallActivity.handler_, MSG_TYPE.CALL_STATE, ci).sendToTarget();

            }

        } else if (m.what == MSG_TYPE.CALL_MEDIA_STATE) {
            // Call's media state has changed
            if (CallActivity.handler_ != null) {
                Message.obtain(CallActivity.handler_, MSG_TYPE.CALL_MEDIA_STATE, null).sendToTarget();

            }

        } else if (m.what == MSG_TYPE.BUDDY_STATE) {
            // Reuses notifyCallState, which reposts CALL_STATE only when a call is current.
            notifyCallState(currentCall);


        } else if (m.what == MSG_TYPE.Balance_Info) {
            // Balance info received
            String balance_info = (String) m.obj;
            // The balance text is cut at "X-Account-Status:" and then at further markers; the code
            // indexes element 1 of several splits, so it expects every marker to be present.
            String[] balance_parts = balance_info.split("X-Account-Status:");
            String FinalBalance = "";
            String[] SipLimit;
            String SIP_CURRENCY = "$";
            String classId = "";
            if (balance_parts.length > 1) {
                if (!Preferences.getInstance().getSip_username().isEmpty()) {
                    SipLimit = balance_parts[1].split("X-Account-Plan:");
                    if (SipLimit.length > 0) {
                        String Currency[] = balance_parts[1].split(";x-currency=");

                        // Example: the text after "X-Country-Code:" such as " 44 -- a" becomes
                        // "44--a" once spaces are removed, and the part before "--" leaves "44".
                        classId = balance_parts[1].split("X-Country-Code:")[1].trim();
                        classId = classId.replaceAll(" ", "");
                        String classIdParts[] = classId.split("--");
                        classId = classIdParts[0];

                        // Currency is the text after ";x-currency=" up to ";x-displaymask=", with
                        // double quotes removed.
                        String SIP_CURRENCY_SYMBOL[] = Currency[1].trim().split(";x-displaymask=");
                        SIP_CURRENCY = SIP_CURRENCY_SYMBOL[0].replace("\"", "");

                        String Balance[] = SipLimit[1].split(";x-type");
                        FinalBalance = Balance[0].trim();
                        Log.e("**voice mail**", " FinalBalance>> " + FinalBalance);
                        Log.e("**classId**", " classId>> " + classId);


                        // The value "nomatch" is stored as an empty class id.
                        if (!classId.equalsIgnoreCase("nomatch")) {
                            Settings.CLASS_ID = classId.trim();


                        } else {
                            Settings.CLASS_ID = "";

                        }

                        // A zero balance is shown without a decimal point; its length of 1 matches
                        // none of the cases below, so this value stays.
                        if (FinalBalance.trim().equalsIgnoreCase("0")) {


                            Settings.FETCH_BALANCE = SIP_CURRENCY + " " + FinalBalance.trim();

                        }
                        // The digits are read as hundredths: "1250" gets a dot at index 2 and
                        // becomes "12.50", "125" becomes "1.25", and "50" becomes "0" plus ".50".
                        // Lengths of 1 or above 7 leave FETCH_BALANCE at its earlier value.
                        if (Balance.length > 0) {
                            char dotChar = '.';
                            if (FinalBalance.length() == 3) {
                                Settings.FETCH_BALANCE = SIP_CURRENCY + " " + insertChar(FinalBalance, dotChar, 1);
                            } else if (FinalBalance.length() == 4) {
                                Settings.FETCH_BALANCE = SIP_CURRENCY + " " + insertChar(FinalBalance, dotChar, 2);
                            } else if (FinalBalance.length() == 5) {
                                Settings.FETCH_BALANCE = SIP_CURRENCY + " " + insertChar(FinalBalance, dotChar, 3);
                            } else if (FinalBalance.length() == 6) {
                                Settings.FETCH_BALANCE = SIP_CURRENCY + " " + insertChar(FinalBalance, dotChar, 4);
                            } else if (FinalBalance.length() == 7) {
                                Settings.FETCH_BALANCE = SIP_CURRENCY + " " + insertChar(FinalBalance, dotChar, 5);
                            } else if (FinalBalance.length() == 2) {
                                Settings.FETCH_BALANCE = SIP_CURRENCY + " " + "0" + insertChar(FinalBalance, dotChar, 0);
                            }


                        }

                    }

                }
            }

            // This broadcast is sent even when parsing was skipped, and then carries the values
            // Settings held before.
            Log.e("Balance----", "Balance----" + Settings.FETCH_BALANCE.trim() + "-----" + Settings.CLASS_ID.trim());
            Intent intent = new Intent();
            intent.setAction(Settings.Connected_balance);
            intent.putExtra("Get-Balance", Settings.FETCH_BALANCE.trim());
            intent.putExtra("Get-ClassID", Settings.CLASS_ID.trim());
            Preferences.getInstance().setCLASSID(Settings.CLASS_ID);
            sendBroadcast(intent);


        } else if (m.what == MSG_TYPE.REG_STATE) {
            // Registration state has changed
            pjsip_status_code code = (pjsip_status_code) m.obj;


            // OK means registered, FORBIDDEN means a registration error, and PROGRESS means still
            // registering. A proxy-authentication challenge is answered by switching registration
            // on again.
            if (code == pjsip_status_code.PJSIP_SC_OK) {
                Settings.NETWORK_STATUS = getString(R.string.acct_registered);
            } else if (code == pjsip_status_code.PJSIP_SC_FORBIDDEN) {
                Settings.NETWORK_STATUS = getString(R.string.acct_regerror);
            } else if (code == pjsip_status_code.PJSIP_SC_PROGRESS) {
                Settings.NETWORK_STATUS = getString(R.string.acct_registering);
            } else if (code == pjsip_status_code.PJSIP_SC_PROXY_AUTHENTICATION_REQUIRED) {
                Settings.NETWORK_STATUS = getString(R.string.acct_registering);
                try {
                    account.setRegistration(true);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                Settings.NETWORK_STATUS = getString(R.string.acct_regfailed);
            }
            // The broadcast has no extras; receivers read Settings.NETWORK_STATUS instead.
            Intent intent = new Intent();
            intent.setAction(Settings.Connected_status);
            sendBroadcast(intent);


        } else if (m.what == MSG_TYPE.INCOMING_CALL) {
            // Incoming call
            final MyCall call = (MyCall) m.obj;
            CallOpParam prm = new CallOpParam();
            // While a call is active, the new incoming call is deleted without any response and
            // becomes no current call.
            if (currentCall != null) {
                call.delete();
                return true;
            }

            // RINGING sends only a provisional ringing reply, so the call is not connected here;
            // if answer throws, the call still becomes current.
            prm.setStatusCode(pjsip_status_code.PJSIP_SC_RINGING);
            try {
                call.answer(prm);
            } catch (Exception e) {
            }

            currentCall = call;
            showCallActivity(MainActivity.this);


        } else if (m.what == MSG_TYPE.CHANGE_NETWORK) {
            // Network is changed, signal MyApp to handle the event
            app.handleNetworkChange();

        } else {
            // Message not handled
            return false;
        }
        return true;
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The receiver is static, so the one registered by this activity is the one removed here.
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }


    /**
     * Rebuilds the account config from Preferences and applies it to the existing account with
     * modify. account and accCfg must already be set by onCreate.
     */
    private void SipRegister() {
        // Set codec priorities
        try {
            // In PJSIP a higher priority is preferred and 0 turns a codec off, so the G722
            // variants are disabled and PCMA and G729 lead.
            app.ep.codecSetPriority("PCMA", (short) 255);
            app.ep.codecSetPriority("G729", (short) 255);
            app.ep.codecSetPriority("GSM", (short) 128);
            app.ep.codecSetPriority("G7221", (short) 0);
            app.ep.codecSetPriority("G722", (short) 0);

        } catch (Exception e) {
            Log.e("Exception---", "----" + e);
            e.printStackTrace();
        }

        app.epConfig.getUaConfig().setMwiUnsolicitedEnabled(true);

        String username = Preferences.getInstance().getSip_username();
        String password = Preferences.getInstance().getSip_password();
        Utils.showlog("username", "username-getSipinfo---" + username);


        // Example: user 100, host h, port 5060, transport udp gives identity "sip:100@h" and
        // registrar "sip:h:5060;transport=udp".
        String id = "sip:" + username + "@" + Preferences.getInstance().getSip_ip();
        String reg_uri = "sip:" + Preferences.getInstance().getSip_ip() + ":" + Preferences.getInstance().getSip_port() + ";transport=" + Preferences.getInstance().getSip_transport();
        Utils.showlog("username", "username----" + id + "----------" + reg_uri);
        accCfg.setIdUri(id);
        accCfg.getRegConfig().setRegistrarUri(reg_uri);
        AuthCredInfoVector creds = accCfg.getSipConfig().getAuthCreds();
        // Credentials are cleared first so repeated registrations do not pile up; with an empty
        // username none are added. The realm "*" lets the credential answer a challenge from any
        // realm.
        creds.clear();
        if (username.length() != 0) {
            creds.add(new AuthCredInfo("Digest", "*", username, 0, password));
        }

        // The proxy list is cleared before anything is added, so entries from an earlier
        // registration are dropped.
        StringVector proxies = accCfg.getSipConfig().getProxies();
        proxies.clear();
        if (reg_uri.length() == 0) {

            proxies.add(reg_uri);
            accCfg.getSipConfig().setProxies(proxies);

        }

        accCfg.getNatConfig().setIceEnabled(true);

        lastRegStatus = "";

        try {
            account.modify(accCfg);
        } catch (Exception e) {
            Log.e("SipRegister----", "SipRegister---2---" + e);
        }
    }

    /**
     * Static so fragments can dial; it returns without any sign when a call is already current.
     * Example: destination 100 gives "sip:100@h:5060;transport=udp".
     */
    public static void makeCall(String destination, Context context) {
        Log.e("number--", "number---" + destination);
        if (currentCall != null) return;

        String destUri = "sip:" + destination + "@" + Preferences.getInstance().getSip_ip();
        String sip_url = destUri + ":" + Preferences.getInstance().getSip_port() + ";transport=" + Preferences.getInstance().getSip_transport();
        // Create call object
        final MyCall call = new MyCall(account, -1);

        // The call settings are narrowed to audio only: one audio stream, no video and no flags.
        CallOpParam prm = new CallOpParam(true);

        try {
            CallSetting param = new CallSetting();
            param.setAudioCount(1);
            param.setVideoCount(0);
            param.setFlag(0);
            prm.setOpt(param);
            Utils.showlog("Exception", "Exception----5--");
        } catch (Exception ex) {
            Utils.showlog("Exception", "Exception----0--" + ex);
        }


        try {
            call.makeCall(sip_url, prm);

        } catch (Exception e) {
            // When dialing fails, the call object is freed and currentCall stays null, so the next
            // attempt is not blocked.
            call.delete();
            return;
        }

        currentCall = call;

        showCallActivity(context);


    }

    /**
     * CLEAR_TOP closes any activities above an existing CallActivity in the task before it is
     * shown.
     */
    private static void showCallActivity(Context context) {
        Intent intent = new Intent(context, CallActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /****** Implementation of observer *******/
    private final Handler handler = new Handler(this);
    public void notifyIncomingCall(MyCall call) {
        Message m = Message.obtain(handler, MSG_TYPE.INCOMING_CALL, call);
        m.sendToTarget();
    }

    private String lastRegStatus = "";
    public void notifyRegState(pjsip_status_code code, String reason, int expiration) {
        Log.e("notifyRegState---", "notifyRegState---3----" + code);
        Message m = Message.obtain(handler, MSG_TYPE.REG_STATE, code);
        m.sendToTarget();

    }

    public void notifyBalance(String balance_result) {
        Message m = Message.obtain(handler, MSG_TYPE.Balance_Info, balance_result);
        m.sendToTarget();

    }

    public void notifyCallState(MyCall call) {
        // Events for any call but the current one are ignored. If getInfo fails, CALL_STATE is
        // still posted with a null CallInfo. currentCall is cleared right here on disconnect,
        // before CallActivity handles the message, so a new call can start at once.
        if (currentCall == null || call.getId() != currentCall.getId()) return;

        CallInfo ci = null;
        try {
            ci = call.getInfo();
        } catch (Exception e) {
        }
        Message m = Message.obtain(handler, MSG_TYPE.CALL_STATE, ci);
        m.sendToTarget();

        if (ci != null) {
            if (ci.getState() == pjsip_inv_state.PJSIP_INV_STATE_DISCONNECTED) {
                currentCall = null;
            }
        }
    }

    public void notifyCallMediaState(MyCall call) {
        Message m = Message.obtain(handler, MSG_TYPE.CALL_MEDIA_STATE, null);
        m.sendToTarget();
    }

    public void notifyBuddyState(MyBuddy buddy) {
        Message m = Message.obtain(handler, MSG_TYPE.BUDDY_STATE, buddy);
        m.sendToTarget();
    }

    public void notifyChangeNetwork() {
        Message m = Message.obtain(handler, MSG_TYPE.CHANGE_NETWORK, null);
        m.sendToTarget();
    }

    /**
     * Sends an unregistration but keeps the account object for a later setRegistration(true).
     */
    public static void unregister() {
        try {
            account.setRegistration(false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Frees the library account; the static account field still refers to it afterwards.
     */
    public static void accoundelete() {
        try {
            account.delete();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
    /**
     * Example: ("1250", '.', 2) gives "12.50"; a position outside 0..length throws
     * StringIndexOutOfBoundsException.
     */
    public String insertChar(String text, Character ch, int position) {
        StringBuilder sb = new StringBuilder(text);
        sb.insert(position, ch);
        return sb.toString();
    }

    /**
     * Like the quit message but without finish; the process is killed after the library shuts
     * down.
     */
    public static void deleteall() {
        if (app != null) {
            app.deinit();
        }
        Runtime.getRuntime().gc();
        android.os.Process.killProcess(android.os.Process.myPid());

    }

    /**
     * Remembers the name of the last active network from getExtraInfo and reports a change only
     * when that name differs.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {
        private String conn_name = "";

        @Override
        public void onReceive(Context context, Intent intent) {
            if (isNetworkChange(context)) {
                MainActivity.this.notifyChangeNetwork();
            }
        }

        /* Detects a change of the active network connection and updates the network status */

        private boolean isNetworkChange(Context context) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm.getActiveNetworkInfo();
            String new_conn = "";
            boolean change = false;


            // Example: the first broadcast finds conn_name empty, takes the else branch, stores
            // the name and returns false. A later broadcast with another non-null name returns
            // true. When the network is lost (ni null), the stored name is kept, so reconnecting
            // to the same network returns false.
            if (ni != null && ni.isConnectedOrConnecting() && conn_name != null && !conn_name.equalsIgnoreCase("")) {
                new_conn = ni.getExtraInfo();
                if (new_conn != null && !new_conn.equalsIgnoreCase(conn_name)) {
                    change = true;
                }
                conn_name = (new_conn == null ? "" : new_conn);
            } else {
                if (conn_name != null && conn_name.equalsIgnoreCase("")) {
                    if (ni != null) {
                        conn_name = ni.getExtraInfo();
                    }
                }
            }

            // Status is published on every broadcast: without a network, registration is marked
            // failed and the type cleared; with one, the type follows the network kind and status
            // becomes registering.
            if (ni == null) {
                Settings.NETWORK_STATUS = getString(R.string.acct_regfailed);
                Settings.NETWORK_TYPE = "";
            } else {
                if (ni.getType() == ConnectivityManager.TYPE_WIFI)
                    Settings.NETWORK_TYPE = "WiFi";

                if (ni.getType() == ConnectivityManager.TYPE_MOBILE)
                    Settings.NETWORK_TYPE = "3G/4G";

                if (ni.getType() == ConnectivityManager.TYPE_MOBILE && ni.getType() == ConnectivityManager.TYPE_WIFI)
                    Settings.NETWORK_TYPE = "WiFi";

                if (ni.getType() == ConnectivityManager.TYPE_WIMAX)
                    Settings.NETWORK_TYPE = "WiMax";

                Settings.NETWORK_STATUS = getString(R.string.acct_registering);
            }

            // Listeners read Settings.NETWORK_STATUS and NETWORK_TYPE, as the broadcast has no
            // extras.
            Intent intent = new Intent();
            intent.setAction(Settings.Connected_broadcast);
            sendBroadcast(intent);


            return change;
        }

    }


}
