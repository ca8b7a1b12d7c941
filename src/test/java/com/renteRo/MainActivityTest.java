/*
 * Checks MainActivity's tabs, SIP registration, message-waiting NOTIFY handling, network changes
 * and the More tab. Registration results and NOTIFY text are fed straight into the callbacks of
 * the static MainActivity.account. countingAccount swaps that account for one whose
 * setRegistration only counts, so a test can tell how many REGISTERs would be sent without a
 * server. networkChangeIsHandedToTheSipStack swaps MyApp.ep in the same way to count IP changes.
 */
package com.renteRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.renteRo.Activity.LoginActivity;
import com.renteRo.Activity.MainActivity;
import com.renteRo.Activity.MyAccount;
import com.renteRo.Activity.MyApp;
import com.renteRo.Utils.Settings;
import com.renteRo.Utils.Utils;

import org.junit.Test;
import org.pjsip.pjsua2.Endpoint;
import org.pjsip.pjsua2.IpChangeParam;
import org.pjsip.pjsua2.OnMwiInfoParam;
import org.pjsip.pjsua2.OnRegStateParam;
import org.pjsip.pjsua2.SipRxData;
import org.pjsip.pjsua2.pjsip_status_code;
import org.robolectric.shadows.ShadowProcess;

public class MainActivityTest extends AppTest {
    /**
     * JUnit makes a new instance for each test, so this count starts at zero in every test.
     */
    private int registrations;

    private void tab(MainActivity main, int id) {
        main.findViewById(id).performClick();
        idle(0);
    }

    private String title(MainActivity main) {
        return ((TextView) main.findViewById(R.id.message)).getText().toString();
    }

    private String status(MainActivity main) {
        return ((TextView) main.findViewById(R.id.dialer_status)).getText().toString().trim();
    }

    /** Puts an account in place that counts its REGISTERs, as the server would see them. */
    private MyAccount countingAccount() {
        // The subclass is built on the same MainActivity.accCfg but never registers for real,
        // which is why a test calls it after startMain has used the real account.
        MainActivity.account = new MyAccount(MainActivity.accCfg) {
            @Override
            public void setRegistration(boolean renew) {
                registrations++;
            }
        };
        return MainActivity.account;
    }

    private void answer(pjsip_status_code code) {
        OnRegStateParam prm = new OnRegStateParam();
        // Only the status code is set; onRegState is expected to derive the shown status from it
        // alone.
        prm.setCode(code);
        MainActivity.account.onRegState(prm);
        idle(0);
    }

    private void notify(String message) {
        OnMwiInfoParam prm = new OnMwiInfoParam();
        SipRxData rdata = new SipRxData();
        // The whole raw message is given, because the account lines are read from its headers.
        rdata.setWholeMsg(message);
        prm.setRdata(rdata);
        MainActivity.account.onMwiInfo(prm);
        idle(0);
    }

    @Test
    public void tabsPutTheirTitleInTheTitleLine() {
        MainActivity main = startMain();
        // The dialer tab shows the account number as its title, and returning to that tab restores
        // it.
        assertEquals("Acc No: 12345678901", title(main));
        tab(main, R.id.navigation_contacts);
        assertEquals("Contacts", title(main));
        tab(main, R.id.navigation_call_logs);
        assertEquals("Call Logs", title(main));
        tab(main, R.id.navigation_more);
        assertEquals("More", title(main));
        tab(main, R.id.navigation_dialer);
        assertEquals("Acc No: 12345678901", title(main));
    }

    @Test
    public void registersWithTheStoredAccountAndShowsTheServersAnswer() {
        MainActivity main = startMain();
        assertEquals("sip:localhost:5060;transport=udp", MainActivity.accCfg.getRegConfig().getRegistrarUri());
        // The stored account gives exactly one set of credentials.
        assertEquals(1, MainActivity.accCfg.getSipConfig().getAuthCreds().size());
        answer(pjsip_status_code.PJSIP_SC_OK);
        assertEquals("Registered", Settings.NETWORK_STATUS);
        assertEquals("Registered", status(main));
        answer(pjsip_status_code.PJSIP_SC_FORBIDDEN);
        // 200 shows Registered, 403 shows Bad Account /PIN - Forbidden and 408 shows Registration
        // failed.
        assertEquals("Bad Account /PIN - Forbidden", status(main));
        answer(pjsip_status_code.PJSIP_SC_REQUEST_TIMEOUT);
        assertEquals("Registration failed", status(main));
        countingAccount();
        answer(pjsip_status_code.PJSIP_SC_PROXY_AUTHENTICATION_REQUIRED);
        assertEquals("Registering", status(main));
        // A 407 proxy-authentication answer shows Registering and triggers exactly one new
        // REGISTER.
        assertEquals(1, registrations);
    }

    @Test
    public void aLoggedOutUserRegistersAgainWithoutNewSettings() {
        startMain();
        Settings.Logout_username = "12345678901";
        MainActivity.app.accList.set(0, countingAccount());
        startMain();
        // With Logout_username matching the stored account, the second start calls setRegistration
        // once on the account held at accList index 0.
        assertEquals(1, registrations);
    }

    @Test
    public void mwiNotifyGivesBalanceAndClassId() {
        MainActivity main = startMain();
        notify("NOTIFY sip:12345678901@localhost SIP/2.0\r\n"
                + "X-Account-Status: active\r\nX-Account-Plan: 1250;x-type=prepaid;x-currency=\"£\";x-displaymask=2\r\n"
                + "X-Country-Code: 44--United Kingdom\r\n");
        // With x-displaymask=2, plan 1250 reads as 12.50, and the currency goes in front with a
        // space.
        assertEquals("£ 12.50", Settings.FETCH_BALANCE);
        // "44--United Kingdom" gives class id 44, which is kept in Settings and in the
        // preferences.
        assertEquals("44", Settings.CLASS_ID);
        assertEquals("44", preferences.getCLASSID());
        assertEquals("£ 12.50", status(main));
        notify("X-Account-Status: active\r\nX-Account-Plan: 50;x-type=prepaid;x-currency=\"$\";x-displaymask=2\r\n"
                + "X-Country-Code: no match\r\n");
        assertEquals("$ 0.50", Settings.FETCH_BALANCE);
        // A country code line that does not match leaves the stored class id empty, and 50 with
        // mask 2 reads as $ 0.50.
        assertEquals("", preferences.getCLASSID());
        // a NOTIFY without the account lines changes nothing and stops nothing
        notify("NOTIFY sip:12345678901@localhost SIP/2.0\r\nMessages-Waiting: no\r\n");
        assertEquals("$ 0.50", Settings.FETCH_BALANCE);
        assertFalse(main.isFinishing());
    }

    @Test
    public void networkChangeIsHandedToTheSipStack() {
        MainActivity main = startMain();
        final int[] ipChanges = {0};
        MyApp.ep = new Endpoint() {
            @Override
            public void handleIpChange(IpChangeParam param) {
                ipChanges[0]++;
            }
        };
        // The first broadcast, on WiFi, sets the type and shows Registering but hands the stack no
        // IP change. Only the switch to mobile data gives one handleIpChange call.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(0);
        assertEquals("WiFi", Settings.NETWORK_TYPE);
        assertEquals("Registering", status(main));
        assertEquals(0, ipChanges[0]);
        network(ConnectivityManager.TYPE_MOBILE, "operator");
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(0);
        assertEquals("3G/4G", Settings.NETWORK_TYPE);
        assertEquals(1, ipChanges[0]);
    }

    @Test
    public void moreStoresNetworkSettingsAndLogsOut() {
        MainActivity main = startMain();
        tab(main, R.id.navigation_more);
        // With no network box ticked, CheckCallSettings returns a message; ticking WiFi makes it
        // return "call", and getCallSettings then reports WIFI.
        assertTrue(Utils.CheckCallSettings(main, "Wifi/3g").startsWith("\u201cPlease select your network preference, WiFi or 3G/4G."));
        ((CheckBox) main.findViewById(R.id.more_wifi)).performClick();
        assertEquals("call", Utils.CheckCallSettings(main, "Wifi/3g"));
        assertEquals("WIFI", Utils.getCallSettings(main));
        countingAccount();
        main.findViewById(R.id.more_logout).performClick();
        assertEquals("12345678901", Settings.Logout_username);
        // Logout records the account in Logout_username, calls setRegistration once, opens the
        // login screen and finishes main.
        assertEquals(1, registrations);
        assertTrue(started().contains(LoginActivity.class.getName()));
        assertTrue(main.isFinishing());
    }

    @Test
    public void exitStopsTheApp() {
        MainActivity main = startMain();
        tab(main, R.id.navigation_more);
        main.findViewById(R.id.more_exit).performClick();
        // Exit kills the app's own process, which ShadowProcess records.
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }
}
