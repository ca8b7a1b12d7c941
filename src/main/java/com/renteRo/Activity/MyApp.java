/*
 * Owns the single SIP endpoint. init creates, initialises and starts it with a UDP and a TCP
 * transport, addAcc adds accounts, handleNetworkChange reports a new IP address, and deinit
 * destroys it. ep and observer are static so that account, call and buddy callbacks can reach them
 * without a reference to this object, which means init must run before any of those callbacks
 * fire. Each step logs its exception instead of passing it on.
 */
package com.renteRo.Activity;

import android.util.Log;

import org.pjsip.pjsua2.AccountConfig;
import org.pjsip.pjsua2.Endpoint;
import org.pjsip.pjsua2.EpConfig;
import org.pjsip.pjsua2.IpChangeParam;
import org.pjsip.pjsua2.TransportConfig;
import org.pjsip.pjsua2.pjsip_transport_type_e;

import java.util.ArrayList;

/** The SIP endpoint, its transports and the accounts on it. */
public class MyApp {
    public static Endpoint ep;
    public static MyAppObserver observer;
    public ArrayList<MyAccount> accList = new ArrayList<MyAccount>();
    public EpConfig epConfig = new EpConfig();

    public void init(MyAppObserver obs, String app_dir) {
        observer = obs;
        ep = new Endpoint();
        // libCreate, libInit, the transports and libStart must run in this order; if one throws,
        // the later steps are skipped and the endpoint is left partly set up.
        try {
            ep.libCreate();
            ep.libInit(epConfig);
            ep.transportCreate(pjsip_transport_type_e.PJSIP_TRANSPORT_UDP, new TransportConfig());
            ep.transportCreate(pjsip_transport_type_e.PJSIP_TRANSPORT_TCP, new TransportConfig());
            ep.libStart();
        } catch (Exception e) {
            Log.e("MyApp", "SIP endpoint did not start: " + e);
        }
    }

    public MyAccount addAcc(AccountConfig cfg) {
        MyAccount acc = new MyAccount(cfg);
        try {
            acc.create(cfg);
        } catch (Exception e) {
            Log.e("MyApp", "account not created: " + e);
            // A null result means create threw, and the account was not added to accList.
            return null;
        }
        accList.add(acc);
        return acc;
    }

    public void handleNetworkChange() {
        try {
            ep.handleIpChange(new IpChangeParam());
        } catch (Exception e) {
            Log.e("MyApp", "IP change not handled: " + e);
        }
    }

    public void deinit() {
        try {
            ep.libDestroy();
        } catch (Exception e) {
            Log.e("MyApp", "SIP endpoint did not stop: " + e);
        }
        ep.delete();
    }
}
