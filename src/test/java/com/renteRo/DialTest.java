/*
 * Checks the ways a typed number can leave the app: as a SIP call over data, as a dial intent to a
 * call-through number for network minutes, or not at all, with a message. dial drives
 * Utils.showcallerid and returns the user part of the call's remote URI. It then clears
 * MainActivity.currentCall so that the next dial starts from no call. dialled reads the next
 * activity intent the app started. Which route applies is set with routes and network before
 * startMain.
 */
package com.renteRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.renteRo.Activity.CallActivity;
import com.renteRo.Activity.MainActivity;
import com.renteRo.Utils.Settings;
import com.renteRo.Utils.Utils;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

public class DialTest extends AppTest {
    private MainActivity main;

    /**
     * The class id is stored before the activity starts, so MainActivity sees it from the first
     * screen on.
     */
    private void startMain(String classId) {
        preferences.setCLASSID(classId);
        main = startMain();
    }

    /** The number the data call went to, or null; the call is then forgotten. */
    private String dial(String number) throws Exception {
        // With false no dialog has to be accepted before the call goes out, unlike the true case
        // in messagesWhenACallCannotBeMade.
        Utils.showcallerid(number, main, false);
        idle(0);
        // No call means the route was refused, which is why the failure cases assert null.
        if (MainActivity.currentCall == null) return null;
        String uri = uri();
        MainActivity.currentCall = null;
        // Index 4 skips "sip:" and the cut stops at '@', so
        // sip:00442079460123@localhost:5060;transport=udp gives 00442079460123.
        return uri.substring(4, uri.indexOf('@'));
    }

    private String dialled() {
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, intent.getAction());
        // This is the number part of the dial URI, without its scheme.
        return intent.getData().getSchemeSpecificPart();
    }

    @Test
    public void theDialerCallsOverData() throws Exception {
        routes(true, false, false);
        startMain("44");
        ((EditText) main.findViewById(R.id.dialer_number)).setText("07123 456789");
        main.findViewById(R.id.dialer_call).performClick();
        idle(0);
        assertEquals(CallActivity.class.getName(), started().get(0));
        // Under class id 44, 07123 456789 loses its leading 0 and its space and gains 0044, giving
        // 00447123456789.
        assertEquals("sip:00447123456789@localhost:5060;transport=udp", uri());
    }

    private static String uri() throws Exception {
        return MainActivity.currentCall.getInfo().getRemoteUri();
    }

    @Test
    public void dataCallsLeaveInInternationalFormat() throws Exception {
        routes(false, true, false);
        network(ConnectivityManager.TYPE_MOBILE, "operator");
        startMain("44");
        // The prefixes 0011, 011 and + all reduce to the same 0044 form.
        assertEquals("00442079460123", dial("0011 44 20 7946 0123"));
        assertEquals("00442079460123", dial("011 44 20 7946 0123"));
        assertEquals("00442079460123", dial("+44 20 7946 0123"));
        // a local number with both a space and a dash
        assertEquals("00442079460123", dial("020 7946-0123"));
        // a route that the network does not match
        network(ConnectivityManager.TYPE_WIFI, "home");
        // Only the 3G/4G route is on, so on WiFi no call is made. The expected dialog texts put
        // the title before the bar, and the title is empty here.
        assertNull(dial("020 7946 0123"));
        assertTrue(dialogText().startsWith("|") && dialogText().contains("3G/4G network is not available"));
    }

    @Test
    public void networkMinutesRingTheCallThroughNumber() throws Exception {
        routes(false, false, true);
        startMain("44");
        started();
        // the dialer needs no CALL_PHONE permission, and none is granted
        dial("07123 456789");
        // The dial string is the call-through number, a comma, the account number, a comma, the
        // number as typed with its space, and then #.
        assertEquals("02079460018,12345678901,07123 456789#", dialled());
        dial("0011 44 20 7946 0123");
        // An international entry is sent without its 0011 prefix and without spaces: 442079460123.
        assertEquals("02079460018,12345678901,442079460123#", dialled());
        // a class id with no call-through number, after a fresh start
        preferences.setCLASSID("99");
        // Both cached values are emptied so nothing from class id 44 carries over to class id 99.
        Settings.LOCAL_CALL_THROUGH = Settings.LOCAL_COUNTRY_CODE = "";
        dial("07123 456789");
        // The message text is compared exactly, so any change in its wording fails this test.
        assertEquals("|You cann't use network minutes in Roaming!", dialogText());
    }

    @Test
    public void bothRoutesOfferTheChooser() throws Exception {
        routes(true, false, true);
        startMain("44");
        dial("07123 456789");
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        // With both the data and the network-minutes routes on, a chooser appears; item 0 places
        // the data call.
        assertEquals("Do not use \u2018Network Minutes\u2019 when roaming.", shadowOf(chooser).getTitle());
        shadowOf(chooser).clickOnItem(0);
        assertEquals("sip:00447123456789@localhost:5060;transport=udp", uri());
    }

    @Test
    public void messagesWhenACallCannotBeMade() throws Exception {
        routes(true, false, false);
        startMain("");
        // no class id: the number must be international
        Utils.showcallerid("07123 456789", main, true);
        AlertDialog callerId = ShadowAlertDialog.getLatestAlertDialog();
        // Accepting the caller-id dialog closes it and, with no class id, brings up the
        // international-format message for a local number.
        callerId.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertFalse(callerId.isShowing());
        assertEquals("|This phone number must be entered in international format such as 00+Country Code+phone number.", dialogText());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        // Once that message is accepted, no dialog is left showing.
        assertNull(dialogText());
        routes(false, false, false);
        assertNull(dial("0044 20 7946 0123"));
        assertTrue(dialogText().startsWith("|\u201cPlease select your network preference, WiFi, 3G or Network Minutes."));
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        assertNull(dial("0044 20 7946 0123"));
        // The routes are still all off here, yet the connection error is the one shown, so having
        // no active network wins over the route check.
        assertTrue(dialogText().startsWith("Connection Error|Dialer Lite is unable to connect"));
    }

    @Test
    public void numberRules() {
        // 07123456789 (11 digits) and 7946 0123 pass; a 0044 prefix and the 12-digit 071234567890
        // fail.
        assertTrue(Utils.chkNumberFormat("07123456789"));
        assertTrue(Utils.chkNumberFormat("7946 0123"));
        assertFalse(Utils.chkNumberFormat("00441234567"));
        assertFalse(Utils.chkNumberFormat("071234567890"));
        // EditNumber drops both the space and the dash.
        assertEquals("02079460123", Utils.EditNumber("020 7946-0123"));
    }

    @Test
    public void helpers() {
        List<String> codecs = Utils.codeclist();
        assertEquals(11, codecs.size());
        assertEquals("speex/16000", codecs.get(0));
        assertEquals("PCMA/8000", codecs.get(10));
        // Clearing the returned list leaves the next codeclist call at 11 entries, so each call
        // hands out its own list.
        codecs.clear();
        assertEquals(11, Utils.codeclist().size());

        Settings.ACCOUNT_STATUS = "Bad Account /PIN - Forbidden";
        // While the status reads bad, true gives Connecting and false gives Bad_type and sets
        // WAS_BAD_ACCOUNT.
        Utils.setSipRegister(true, app, "");
        assertEquals("Connecting", Settings.NETWORK_STATUS);
        Utils.setSipRegister(false, app, "");
        assertEquals(Settings.Bad_type, Settings.NETWORK_STATUS);
        assertTrue(Settings.WAS_BAD_ACCOUNT);
        Settings.ACCOUNT_STATUS = "Registered";
        Utils.setSipRegister(true, app, "");
        Settings.ACCOUNT_STATUS = "Bad Account /PIN - Forbidden";
        Utils.setSipRegister(false, app, "");
        // After a true call made while the status read Registered, a later false reports Online
        // even though the status reads bad again, so the order of these calls matters.
        assertEquals("Online", Settings.NETWORK_STATUS);

        assertFalse(Utils.isRoaming(app));
        shadowOf(app.getSystemService(TelephonyManager.class)).setIsNetworkRoaming(true);
        // isRoaming follows the TelephonyManager roaming flag.
        assertTrue(Utils.isRoaming(app));
    }
}
