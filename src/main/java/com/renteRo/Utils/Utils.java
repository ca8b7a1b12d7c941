/*
 * Static helpers for a calling app: contact lookups, a codec list, dialogs, network and roaming
 * checks, registration status text, and the outgoing-call path. A call starts at showcallerid or
 * doCall. doCall checks connectivity and loads the country code for the stored class id.
 * Call_Dialog then reads the route preferences and asks CheckCallSettings whether the chosen route
 * can be used. callType rewrites the number and either calls over data through
 * MainActivity.makeCall or opens the system dialer with a call-through string. State passes
 * between these methods through static fields in Settings (network status and type, country code,
 * call-through number, last dialled number) and through Final_number here, so each call depends on
 * what earlier calls stored.
 */
package com.renteRo.Utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.telephony.PhoneNumberUtils;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import com.renteRo.Activity.MainActivity;
import com.renteRo.Database.DB_Countrylist;
import com.renteRo.R;
import com.github.tamir7.contacts.Contact;
import com.github.tamir7.contacts.Contacts;
import com.github.tamir7.contacts.Query;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class Utils {

    /**
     * Shared by showOkDialog and showcallerid and holds whichever dialog was created last; the
     * showOkDialog button dismisses the dialog this field holds at tap time, which is not always
     * the one it was built for.
     */
    private static AlertDialog alert;
    /**
     * Set by Call_Dialog and read later by callType and by the route-choice dialog's click
     * handler, so a second Call_Dialog before a tap changes the number that handler dials.
     */
    private static String Final_number = "";
    /**
     * Broadcast action sent after every successful dial, with the trimmed number in the
     * "Save-Number" extra.
     */
    public static final String SAVE_DIALLED = "com.renteRo.savediallednumber";

    /**
     * Runs the Contacts library query twice over, combined with OR: a contact matches when its
     * display name or any phone number starts with the given text, so "07" finds every number
     * beginning 07 as well as names beginning with it.
     */
    public static List<Contact> getcontactsearch(String name) {
        Query contactQuery = Contacts.getQuery();
        Query contactquery1 = Contacts.getQuery();
        contactquery1.whereStartsWith(Contact.Field.DisplayName,name);

        Query contactquery2 = Contacts.getQuery();
        contactquery2.whereStartsWith(Contact.Field.PhoneNumber,name);

        List<Query> queryList = new ArrayList<Query>();
        queryList.add(contactquery1);
        queryList.add(contactquery2);
        contactQuery.or(queryList);
        return contactQuery.find();

    }
    /**
     * Builds a new list on each call, so callers may change it; the 11 entries are
     * encoding/clock-rate pairs in SDP rtpmap style, kept in the order they are added.
     */
    public static List<String> codeclist(){
        List<String> codecList = new LinkedList<String>();
        codecList.add("speex/16000");
        codecList.add("speex/8000");
        codecList.add("speex/32000");
        codecList.add("iLBC/8000");
        codecList.add("GSM/8000");
        codecList.add("G722/8000");
        codecList.add("G7221/16000");
        codecList.add("G7221/32000");
        codecList.add("opus/48000");
        codecList.add("PCMU/8000");
        codecList.add("PCMA/8000");
        return codecList;
    }

    /**
     * Logs at error level whatever the message is.
     */
    public static void showlog(String tag,String message) {
        Log.e(tag,message);
    }
    public static void showOkDialog(String message,Context con) {
        AlertDialog.Builder builder = new AlertDialog.Builder(con);
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, final int id) {
                        alert.dismiss();
                    }
                });
        alert = builder.create();
        alert.show();
    }

    /**
     * Prefix match on phone number, so "0712" returns the first contact whose number starts with
     * 0712; with no match the number itself is returned, so the result is never null when the
     * input is not.
     */
    public static String getNameDirect(String number) {
        Log.e("number---","number---"+number);
        Query contactQuery = Contacts.getQuery();
        contactQuery.whereStartsWith(Contact.Field.PhoneNumber, number);
        List<Contact> contacts = contactQuery.find();

        if(contacts!=null &&contacts.size()>0){
            return contacts.get(0).getDisplayName();
        }
        else
            return number;
    }

    /**
     * Reads TelephonyManager.isNetworkRoaming for the current network; the log line only runs on
     * the true path.
     */
    public static boolean isRoaming(final Context con){
        TelephonyManager tm = (TelephonyManager) con.getSystemService(Context.TELEPHONY_SERVICE);
        if(tm.isNetworkRoaming()){
            Log.e("**WG**","Me in roaming");
            return true;
        }
        return false;
    }

    /**
     * WAS_ONLINE and WAS_BAD_ACCOUNT are never cleared here. Once a call has seen "Registered"
     * with registered true, every later call reports "Online", even over a bad-account status.
     */
    public static void setSipRegister(boolean registered, Context con, String s) {

        // The fresh "Registered" test comes first, so a new registration sets WAS_ONLINE before
        // the sticky flags are checked.
        if(registered && Settings.ACCOUNT_STATUS.equalsIgnoreCase("Registered")){
            Settings.NETWORK_STATUS = "Online";
            Settings.WAS_ONLINE = true;

        }
        else if(Settings.WAS_ONLINE){
            Settings.NETWORK_STATUS = "Online";

        }
        else if(!registered && Settings.ACCOUNT_STATUS.equalsIgnoreCase("Bad Account /PIN - Forbidden")){
            Settings.NETWORK_STATUS =Settings.Bad_type;
            Settings.WAS_BAD_ACCOUNT = true;
        }
        else if(Settings.WAS_BAD_ACCOUNT){
            Settings.NETWORK_STATUS =Settings.Bad_type;
        }
        else{
            // Neither a current nor a remembered result applies, so the status stays at
            // "Connecting".
            Settings.NETWORK_STATUS = "Connecting";
        }
    }

    /**
     * Besides returning whether any active network exists, this writes NETWORK_STATUS and
     * NETWORK_TYPE into Settings, overwriting a status set by setSipRegister; callers such as
     * CheckCallSettings trigger this even from log lines.
     */
    public static boolean isNetworkAvailable(Context mContext){
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if(netInfo==null) {
            Settings.NETWORK_STATUS="Offline";
            Settings.NETWORK_TYPE="";
        } else{
            // The type checks run in sequence and the later ones overwrite; for a network type not
            // tested here NETWORK_TYPE keeps its previous value while NETWORK_STATUS still becomes
            // "Online".
            if(netInfo.getType()==ConnectivityManager.TYPE_WIFI){
                Settings.NETWORK_TYPE="WiFi";
            }
            if(netInfo.getType()==ConnectivityManager.TYPE_MOBILE){
                Settings.NETWORK_TYPE="3G/4G";
            }
            if(netInfo.getType()==ConnectivityManager.TYPE_MOBILE&&netInfo.getType()==ConnectivityManager.TYPE_WIFI){
                Settings.NETWORK_TYPE="WiFi";
            }
            if(netInfo.getType()==ConnectivityManager.TYPE_WIMAX){
                Settings.NETWORK_TYPE="WiMax";
            }
            Settings.NETWORK_STATUS="Online";
        }
        return (netInfo !=null);
    }

    /**
     * AlertDialog closes itself after a button listener returns, so the empty handler is enough
     * for Ok to dismiss this dialog.
     */
    public static void showInternetErrorMessage(Context con){
            new AlertDialog.Builder(con)
                    .setTitle("Connection Error")
                    .setIcon(R.drawable.refresh_48)
                    .setMessage("Dialer Lite is unable to connect to Internet. Please check your Internet Connection and try again.")
                    .setNeutralButton("Ok", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();
    }

    /**
     * Removes dashes and spaces: "020 71-23" becomes "020 7123". Null passes through unchanged.
     */
    public static String EditNumber(String number){
        // Every "-" and every " " is removed, so "020 71-23" becomes "0207123"; other separators
        // such as "(" stay.
        if(number!=null)
        {
            if(number.contains("-"))
            {
                number=number.replace("-","");
            }
            if(number.contains(" "))
            {
                number=number.replace(" ","");
            }

        }

        Log.e("*WG**","number s"+number);
        return number;
    }


    /**
     * True means the number is treated as local: fewer than 11 characters, or exactly 11 starting
     * with a single zero. "07123456789" is true, "00441234567" is false. number must not be null,
     * since EditNumber passes null through and length() is called on it.
     */
    public static boolean chkNumberFormat(String number){

        // Missing first or second characters default to '0', so "" and "0" count as not starting
        // with a single zero.
        number = EditNumber(number);
        boolean isZero = false;
        char fChar=number.length()>0?number.charAt(0):'0';
        char sChar=number.length()>1?number.charAt(1):'0';

        // isZero needs a zero followed by a non-zero: "07…" sets it, "00…" and "7…" do not.
        if(fChar=='0' && sChar!='0'){
            isZero = true;
        }
        // Length is measured after EditNumber, so "071 234-56789" has length 11 and returns true;
        // "" also returns true because its length is below 11.
        if(number.length()<11 || (number.length()==11 && isZero==true)){
            return true;
        }else if(number.length()>10 &&isZero==false){
            Log.e("*WG**","edited  number in check format---------return false>>>"+number);
            return false;
        }
        return false;
    }

    /**
     * When confirm is false the call is placed at once. Otherwise a confirmation dialog shows the
     * detected caller id first.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP_MR1)
    public static void showcallerid(final String num, final Context con, boolean confirm) {
        String message="";
        if(confirm) {

            TelephonyManager telephonyManager = (TelephonyManager) con.getSystemService(Context.TELEPHONY_SERVICE);
            String callerId="";
            // Without READ_PHONE_STATE the SIM is not read and the fixed default id goes into the
            // message.
            if (ActivityCompat.checkSelfPermission(con, android.Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
                callerId="440000000000";
                Log.e("----","numer---"+"1----"+callerId);

                message = "(Debug alert) No callerid detected, default callerid +XXXXXX will be sent with the call.".replace("XXXXXX", callerId);
            }
            else {
                callerId=telephonyManager.getSimSerialNumber();
                // The line number is tried first; SubscriptionManager is only consulted when it is
                // null or empty.
                callerId=telephonyManager.getLine1Number();
                if(callerId == null || callerId.isEmpty()) {
                    Log.e("numer-----------","numer---"+Build.VERSION.SDK_INT
                            +"-----"+Build.VERSION_CODES.LOLLIPOP_MR1);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {

                        List<SubscriptionInfo> subscription = SubscriptionManager.from(con).getActiveSubscriptionInfoList();
                        Log.e("Test", "numer---Current list = " + subscription);
                        if (null != subscription&&subscription.size()>0) {
                            // Null entries are skipped and the loop stops at the first non-empty
                            // number; if the last entry read returns null or empty, callerId stays
                            // empty and the default is used.
                            for (SubscriptionInfo subInfo : subscription) {
                                if(subInfo != null){
                                callerId = subInfo.getNumber();
                                    if(callerId != null && !callerId.isEmpty())
                                        break;
                                }

                            }
                        }
                        if(callerId == null || callerId.isEmpty())
                        {
                            callerId = "440000000000";
                            Log.e("----","numer---"+"5----"+callerId);
                            message = "(Debug alert) No callerid detected, default callerid +XXXXXX will be sent with the call.".replace("XXXXXX", callerId);
                        }

                        else {
                            Log.e("----","numer---"+"3----"+callerId);
                            message = "(Debug alert) Your detected callerid is +XXXXXX and this will be sent with the call.".replace("XXXXXX", callerId);

                        }
                    }
                    else
                    {
                        callerId = "440000000000";
                        Log.e("----","numer---"+"6----"+callerId);
                        message = "(Debug alert) No callerid detected, default callerid +XXXXXX will be sent with the call.".replace("XXXXXX", callerId);
                    }
                }

                else {
                    Log.e("----","c---"+"2----"+callerId);
                    message = "(Debug alert) Your detected callerid is +XXXXXX and this will be sent with the call.".replace("XXXXXX", callerId);
                }
            }

            // callerId only feeds the message text; doCall receives just num and con.
            AlertDialog.Builder builder = new AlertDialog.Builder(con);
            builder.setMessage(message)
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, final int id) {
                            doCall(num, con);
                            // This dialog is dismissed after doCall. The shared field may now hold
                            // the message doCall showed, which stays on screen.
                            dialog.dismiss();
                        }
                    });
            alert = builder.create();
            alert.show();
        }
        else {
            doCall(num, con);
        }

    }
    /**
     * Shows the connection error and stops when no network is active; otherwise the class id from
     * Preferences selects the country code through countryKnown before any route is chosen.
     */
    public static void doCall(String num, final Context con) {

        if (!isNetworkAvailable(con))
            showInternetErrorMessage(con);
        else {
            Log.e("DF_num", "DF_num" + num);
            boolean isLocal=chkNumberFormat(num);
                Log.e("CD_isLocal", "CD_isLocal" + isLocal);
                Settings.CLASS_ID = Preferences.getInstance().getCLASSID();
                if(Settings.CLASS_ID !="")
                    countryKnown(Settings.CLASS_ID.trim(),con);
                // A number judged local cannot be dialled without a class id, since the country
                // code used to rewrite it comes from that id.
                if(isLocal==true&&Settings.CLASS_ID=="" ){
                    showOkDialog("This phone number must be entered in international format such as 00+Country Code+phone number.",con);
                }else {
                    // With no country code the local flag is recomputed from the number; with
                    // netmin as the only route it is false, otherwise true. Call_Dialog recomputes
                    // it again from Final_number before dialling.
                    if(Settings.LOCAL_COUNTRY_CODE.equalsIgnoreCase("")&&Settings.LOCAL_COUNTRY_CODE.length()<=0) {
                        boolean isLocal2 = chkNumberFormat(num);
                        Log.e("**WG**", "val ai n isLocal2===>" + isLocal2);
                        Call_Dialog(num, con, isLocal2);
                    }else if(Preferences.getInstance().getNetmin() && !Preferences.getInstance().getIs3g() && !Preferences.getInstance().getIsWifi() ){
                        Call_Dialog(num, con, false);
                    }
                    else {
                        Log.e("dialog2","dialog2");
                        Call_Dialog(num, con, true);
                    }
                }
        }

    }

    /**
     * Copies the three route preferences into Settings and names the first one set, in the order
     * 3G, WIFI, NETMIN. CALL_SETTINGS is only written, to false, when none is set.
     */
    public static String getCallSettings(Context mContext) {
        String network_set = null;
        Settings.is3g = Preferences.getInstance().getIs3g();
        Settings.isWifi = Preferences.getInstance().getIsWifi();
        Settings.netmin= Preferences.getInstance().getNetmin();
        if(Settings.is3g)
        network_set="3G";
        else if(Settings.isWifi) {
            network_set="WIFI";
        }
        else if(Settings.netmin) {
            network_set="NETMIN";
        }
        else{
            Settings.CALL_SETTINGS = false ;
            network_set="No network";
        }
        return  network_set;
    }

    /**
     * The four branches cover all eight on/off combinations of 3G, WiFi and netmin: netmin alone,
     * data only, data plus netmin (ask the user), or nothing.
     */
    public synchronized static void Call_Dialog(final String num, final Context con, final boolean isLocal) {
        getCallSettings(con);
        Log.e("Call_Dialog", "number>>>" + num);
        Final_number = num;
        if ((!Settings.is3g && !Settings.isWifi ) && Settings.netmin) {

            //call using Netmin only
            String message="";
            Log.e("CheckCallSettings", "CheckCallSettings>>>1---" );
            message = CheckCallSettings(con, "Netmin");
            // CheckCallSettings returns lowercase "call" on success, so the ignore-case comparison
            // is what lets this branch run.
            if(message.equalsIgnoreCase("Call")) {
                boolean isLocal2 =chkNumberFormat(Final_number);
                callType(Final_number,isLocal2,false, con);
                Settings.LAST_DIALLED_CALL = Final_number.trim();
                Intent intent = new Intent();
                intent.putExtra("Save-Number", Settings.LAST_DIALLED_CALL.trim());
                intent.setAction(SAVE_DIALLED);
                con.sendBroadcast(intent);
            } else {
                sorry_dialog(message, con);
            }

        } else if (!Settings.netmin && ((Settings.is3g && !Settings.isWifi) ||
                (!Settings.is3g && Settings.isWifi) ||
                (Settings.is3g && Settings.isWifi))) {
            //call directly via 3g or Wifi
            String message="";
            Log.e("CheckCallSettings", "CheckCallSettings>>>2---" );

            message = CheckCallSettings(con, "Wifi/3g");
            if(message.equalsIgnoreCase("Call")) {
                boolean isLocal2 =chkNumberFormat(Final_number);
                Log.e("**WG**", "val ai n isLocal" + isLocal2);
                callType(Final_number,isLocal2,true, con);
                Settings.LAST_DIALLED_CALL = Final_number.trim();
                Intent intent = new Intent();
                intent.putExtra("Save-Number", Settings.LAST_DIALLED_CALL.trim());
                intent.setAction(SAVE_DIALLED);
                con.sendBroadcast(intent);
            } else {
                sorry_dialog(message, con);
            }
        } else if (Settings.netmin && ((Settings.is3g && !Settings.isWifi) ||
                (!Settings.is3g && Settings.isWifi) ||
                (Settings.is3g && Settings.isWifi))) {

            //show dialog with option to select option 1) Call using WIFI/3G data or 2) Call using your Network Minutes
            Settings.call_option = new String[] {
                    "Call using WIFI/3G data", "Call using your Network Minutes", "Cancel"
            };
            new AlertDialog.Builder(con)
                    .setTitle(
                            "Do not use \u2018Network Minutes\u2019 when roaming.")
                    .setItems(Settings.call_option, new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            String message = "";
                            // The data route is checked again at tap time, since the network may
                            // have changed while the list was open.
                            if ((Settings.call_option[which]).contains("Call using WIFI/3G data"))  { // alert dialog Call Using WiFi/3g data option
                                Log.e("CheckCallSettings", "CheckCallSettings>>>3---" );
                                message = CheckCallSettings(con, "Wifi/3g");
                                if (message.equalsIgnoreCase("Call")) {
                                    boolean isLocal2 =chkNumberFormat(Final_number);
                                    Log.e("**WG**","val ai n isLocal"+isLocal2);
                                    callType(Final_number,isLocal2,true, con);
                                    Settings.LAST_DIALLED_CALL = Final_number.trim();
                                    Intent intent = new Intent();
                                    intent.putExtra("Save-Number", Settings.LAST_DIALLED_CALL.trim());
                                    intent.setAction(SAVE_DIALLED);
                                    con.sendBroadcast(intent);
                                    // On failure this dialog is left open behind the message, so
                                    // the user can choose another option.
                                    dialog.cancel();
                                } else {
                                    sorry_dialog(message, con);
                                }
                            }
                           // The netmin route is always accepted by CheckCallSettings, so this
                           // path always dials through the call-through number.
                           if ((Settings.call_option[which]).contains("Call using your Network Minutes")) // alert dialog Call using network minutes dialog option
                            {
                               Log.e("CheckCallSettings", "CheckCallSettings>>>4---" );
                                message = CheckCallSettings(con, "Netmin");
                                if(message.equalsIgnoreCase("Call")) {
                                    boolean isLocal2 =chkNumberFormat(Final_number);
                                    Log.e("**WG**","val ai n roaming"+isRoaming(con));
                                    callType(Final_number,isLocal2,false, con);
                                    Settings.LAST_DIALLED_CALL = Final_number.trim();
                                    Intent intent = new Intent();
                                    intent.putExtra("Save-Number", Settings.LAST_DIALLED_CALL.trim());
                                    intent.setAction(SAVE_DIALLED);
                                    con.sendBroadcast(intent);
                                    dialog.cancel();
                                }else{
                                    sorry_dialog(message, con);
                                }
                            }
                            if ((Settings.call_option[which]).contains("Cancel")) { // alert dialog Cancel option
                                dialog.cancel();
                            }
                        }
                    })
                    .create().show();


        }
        else if (!Settings.is3g && !Settings.isWifi && !Settings.netmin) {
            // Passing "No" means CheckCallSettings skips both route checks and returns only one of
            // its two preference messages.
            Log.e("CheckCallSettings", "CheckCallSettings>>>5---" );
            sorry_dialog(CheckCallSettings(con, "No"), con);
        }
    }

    /**
     * isLocal selects the local or international number handling. overData true sends the call
     * over data through MainActivity.makeCall. overData false opens the dialer with the
     * call-through number.
     */
    public static void callType(String num, boolean isLocal,boolean overData ,Context con){
        // When a class id is set, fetchNumber refreshes LOCAL_CALL_THROUGH first; the dialer
        // branches below read that field.
        Log.e("**WG*","num is & classID "+num+"classID>"+Settings.CLASS_ID);
        boolean isDoubleZero = false;
        boolean is011 = false;
        boolean is0011 = false;
        if(Settings.CLASS_ID !="")
            fetchNumber(Settings.CLASS_ID,con );
        // The prefix flags below are computed on the number before any "+" is removed, so "+44…"
        // sets none of them.
        String editedNumber=EditNumber(num);
        char fChar=editedNumber.length()>0?editedNumber.charAt(0):'0';
        char c1=editedNumber.length()>1?editedNumber.charAt(1):'0';
        char c2=editedNumber.length()>2?editedNumber.charAt(2):'0';
        char c3=editedNumber.length()>3?editedNumber.charAt(3):'0';
        boolean isSingleZero=false;
        if(fChar=='0' && c1!='0'){
            isSingleZero = true;
        }
        // Flags overlap: "0011…" also sets isDoubleZero and "011…" also sets isSingleZero, so the
        // else-if order below, with the longer prefixes first, decides which one is applied.
        if(fChar=='0' && c1=='0' && c2!='0'){
            isDoubleZero = true;
        }
        if(fChar=='0' && c1=='1' && c2=='1'){
            is011 = true;
        }
        if(fChar=='0' && c1=='0' && c2=='1' && c3=='1'){
            is0011 = true;
        }
        Log.e("**WG*","type "+isLocal);

        if (isLocal && overData)  {
            Log.e("**WG*","editedNumber is "+editedNumber);

            // Local number over data: with country code "44", "07123 456789" becomes
            // "07123456789", then "7123456789", then "00447123456789".
            if(editedNumber.startsWith("0"))
            {
                editedNumber = editedNumber.substring(1);
                editedNumber="00"+Settings.LOCAL_COUNTRY_CODE+editedNumber;
            }
            if(editedNumber.startsWith("+"))
                editedNumber=editedNumber.replace("+","");
            if(Settings.LOCAL_COUNTRY_CODE != "" && Settings.LOCAL_COUNTRY_CODE != null) {
                // A local number with no leading zero, such as "123456", only gains "00" and
                // becomes "00123456".
                if((!editedNumber.startsWith("+") && !editedNumber.startsWith("00")&&!editedNumber.startsWith("0")))
                {
                    editedNumber="00"+editedNumber;
                }
                Log.e("**WG*","in first condn is "+editedNumber);
                MainActivity.makeCall(PhoneNumberUtils.stripSeparators(editedNumber), con);
            }

            else{
                sorry_dialog("This phone number must be entered in international format such as 00+Country Code+phone number.",con);
            }
        }

        else if (isLocal && !overData) {

            Log.e(">>", ">>calltho>" + Settings.LOCAL_CALL_THROUGH + "uname>" + Preferences.getInstance().getSip_username());
            if (Settings.LOCAL_CALL_THROUGH.length() > 1) {
                Intent intent = new Intent(Intent.ACTION_DIAL);
                String dialString = "";
                // The dialer string is call-through number, SIP username and dialled number,
                // joined by commas (dialer pauses) and ended with "#". URL-encoding turns the
                // commas and "#" into %2C and %23, and a space into %20 rather than "+".
                dialString = Settings.LOCAL_CALL_THROUGH.trim() + "," + Preferences.getInstance().getSip_username() + "," + Final_number + "#";
                Toast.makeText(con, "Number:" + dialString, Toast.LENGTH_LONG).show();
                Log.e("**WG**", "val af 2===>" + dialString);


                try {
                    intent.setData(Uri.parse("tel:" + URLEncoder.encode(dialString, "utf-8").replace("+", "%20")));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // The dialer only shows the number, and needs no CALL_PHONE permission.
                con.startActivity(intent);
            } else {
                sorry_dialog("You cann't use network minutes in Roaming!", con);

            }
        }
              else if (!isLocal && overData) {

            Log.e("**WG*","hi !type & wifi >>>>"+isLocal+" "+overData+editedNumber+"countrycode"+Settings.LOCAL_COUNTRY_CODE);

            // International over data: "+447123456789" loses the plus, matches no prefix, and
            // gains "00" at the end, giving "00447123456789".
            if(editedNumber.startsWith("+"))
                editedNumber=editedNumber.replace("+","");
            // For "0011…" and "011…" input the prefix is stripped, and "00" is put in its place
            // below.
            if(is0011){
                editedNumber=editedNumber.substring(4);

            }

            else if(is011){
                editedNumber=editedNumber.substring(3);
            }

            else if(isDoubleZero && !editedNumber.endsWith("@sip.voiceprovider.example")){

                // In both inner branches the number keeps its leading "00", so a "0033…" number
                // reaches the final check unchanged.
                if(editedNumber.startsWith("00"+Settings.LOCAL_COUNTRY_CODE)){
                    Log.e("isZero","isZero with countrycode>>>"+editedNumber );
                }

                else if(!editedNumber.startsWith("00"+Settings.LOCAL_COUNTRY_CODE)){
                        editedNumber="00"+editedNumber.substring(2);
                        Log.e("isZero","isZero !sip>>>"+editedNumber );
                }

            }
            else if(isDoubleZero && editedNumber.endsWith("@sip.voiceprovider.example")){
                Log.e("isZero","isZero sip>>>"+editedNumber );
            }
            else if(isSingleZero ){

                    // "07123456789" becomes "7123456789" here and "007123456789" after the "00"
                    // check below.
                    editedNumber=editedNumber.substring(1);
                    Log.e("**WG*"," editedNumber leadZero>>>>");
             }
            // Every prefix branch above leaves a number without "00" except the double-zero case,
            // so this check adds it back.
            if(!editedNumber.trim().startsWith("00"))
            {Log.e("**WG*","in else>>>>444----"+editedNumber);
                editedNumber="00"+editedNumber;
            }
            Log.e("**WG*","in else>>>>"+editedNumber);


            MainActivity.makeCall(PhoneNumberUtils.stripSeparators(editedNumber), con);
        }
        else if (!isLocal && !overData) {

            // International over netmin removes the whole international prefix instead:
            // "00447123456789" and "0011447123456789" both become "447123456789".
            if(is0011)
            {
                editedNumber = editedNumber.substring(4);
            }
            else if(is011)
            {
                editedNumber = editedNumber.substring(3);
            }
            else if(isDoubleZero)
            {
                editedNumber = editedNumber.substring(2);
            }
            else if(isSingleZero)
                editedNumber = editedNumber.substring(1);

            Log.e("number", "netMin number>>>>" + editedNumber + "llll>>" + Final_number);
            // A copy loses the plus, so the shared Final_number, saved as the last dialled
            // number, keeps it.
            String plainNumber = Final_number;
            if (plainNumber.startsWith("+")) {
                plainNumber = plainNumber.substring(1);
            }
            Log.e("number", "netMin number>>>>" + editedNumber + "llll>>" + plainNumber);

            Intent intent = new Intent(Intent.ACTION_DIAL);
            String result = Settings.LOCAL_CALL_THROUGH.trim() + "," + Preferences.getInstance().getSip_username() + "," + plainNumber + "#";

            Log.e("**WG**", "val af 2_!type&wifi===>" + result);

            // The toast shows the comma-separated string built from plainNumber. The dialled URI
            // below is built from dialString, with editedNumber after the username and a comma.
            Toast.makeText(con, "Number:" + result.replaceAll("@sip.voiceprovider.example", ""), Toast.LENGTH_LONG).show();
            // Unlike the local dialer branch, the encoded string keeps URLEncoder's "+" for any
            // space.
            String dialString = Settings.LOCAL_CALL_THROUGH + "," + Preferences.getInstance().getSip_username() + "," +editedNumber+ "#";
            Log.e("**WG*", "hi>>>>_change 3type&wifi" + dialString);
            try {
                intent.setData(Uri.parse("tel:" + URLEncoder.encode(dialString, "utf-8")));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            con.startActivity(intent);
        }
    }
    /**
     * Cancelable and dismissed by OK; used for every route and format message shown before a dial
     * is made.
     */
    public static void sorry_dialog(final String message, final Context con) {
        AlertDialog.Builder builder = new AlertDialog.Builder(con);
        builder.setMessage(message);
        builder.setCancelable(true);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Opens the country database for one query and closes it again; LOCAL_CALL_THROUGH changes
     * only when a non-empty value is found, so a class id without one leaves the previous number
     * in place. The returned value is not trimmed.
     */
    public static String fetchNumber(String classId,Context context) {
        DB_Countrylist dbHelper = new DB_Countrylist(context);
        dbHelper.CreateDataBase();
        dbHelper.open();
        Log.e("**WG*","LOCAL_CALL_THROUGH---classId--->"+classId+"<----?");
        String callThrough=dbHelper.getCallThroughService(classId);
        Log.e("**WG*","LOCAL_CALL_THROUGH---"+callThrough);
        dbHelper.close();
        if(callThrough.length()>0)
            Settings.LOCAL_CALL_THROUGH = callThrough.trim();
        return callThrough;
    }

    /**
     * Returns the ConnectivityManager type constant of the active network; inside this class it is
     * called only after isNetworkAvailable returned true in CheckCallSettings.
     */
    public static int checkNetworkState(Context context) {
        return ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo().getType();
    }

    /**
     * Returns "call" when the route may be used and otherwise the text to show. The netmin route
     * is accepted without any network check.
     */
    public synchronized static String CheckCallSettings(Context con, String route) {

        String message ="";
        Log.e("isNetworkAvailable===>",""+isNetworkAvailable(con));
        Log.e("route===>",""+route);
        if(route != null && route.equalsIgnoreCase("Netmin")){
            message = "call";
            return message;
        }else if(isNetworkAvailable(con) == true && route != null && route.equalsIgnoreCase("Wifi/3g")){
            Log.e("checkNetworkState===>",""+checkNetworkState(con));
            if(checkNetworkState(con)  == ConnectivityManager.TYPE_WIFI && Preferences.getInstance().getIsWifi()) {
                message = "call";
            }else if(checkNetworkState(con)  == ConnectivityManager.TYPE_MOBILE && Preferences.getInstance().getIs3g()){
                message = "call";
            } else if(checkNetworkState(con)  == ConnectivityManager.TYPE_MOBILE && Preferences.getInstance().getIsWifi()) {
                message = "You have selected to call using WiFi network but a WiFi network is not available or not connected on this device.";
            } else if(checkNetworkState(con)  == ConnectivityManager.TYPE_WIFI && Preferences.getInstance().getIs3g()) {
                message = " You have selected to call using 3G/4G network but a 3G/4G network is not available or not connected on this device. If you are connected to a WiFi network on this device, you need switch off the WiFi for the device to be able to connect to 3G/4G network.";

            } else if (Preferences.getInstance().getIs3g() == false && Preferences.getInstance().getIsWifi() == false) {
                Log.e("checkNetworkState===>",""+checkNetworkState(con));
                message = "\u201cPlease select your network preference, WiFi or 3G/4G.\u00a0 Tap the \u201cMore (\u2026)\u201d icon of this app, and go to \u201cNetwork Settings\u201d.";
            } else {
                message = "Please goto setting page, and choose your network preferences.";
            }
        }else if (Preferences.getInstance().getIs3g() == false && Preferences.getInstance().getIsWifi() == false && Preferences.getInstance().getNetmin() == false) {
            message = "\u201cPlease select your network preference, WiFi, 3G or Network Minutes.\u00a0 Tap the \u201cMore (\u2026)\u201d icon of this app, and go to \u201cNetwork Settings\u201d.";
        }else{
            message = "Please goto setting page, and choose your network preferences.";
        }
        return message;
    }

    /**
     * Same open, query and close pattern as fetchNumber; LOCAL_COUNTRY_CODE is set only when a
     * non-empty code is found, and the return value tells whether it was.
     */
    public static boolean countryKnown(String classId, Context context) {
        DB_Countrylist db_country=new DB_Countrylist(context);
        db_country.CreateDataBase();
        db_country.open();
        String countryCode =db_country.getCountryKnown(classId);
        Log.e("**WG*","number in countryKnown"+countryCode);
        db_country.close();
        if(countryCode.length()>0) {
            Settings.LOCAL_COUNTRY_CODE = countryCode.trim();
            return true;
        }
        else return false;
    }
}
