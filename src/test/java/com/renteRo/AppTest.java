/*
 * Base class for the Robolectric tests. Before each test it clears the static state left by
 * earlier tests, stores a SIP login and makes WiFi the active network. It gives subclasses helpers
 * to start MainActivity, advance the main looper's clock, collect started activities and read the
 * open dialog. Tests share one JVM, so without the reset a test would see the call, account and
 * Settings values left by the one before it.
 */
package com.renteRo;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.renteRo.Activity.MainActivity;
import com.renteRo.Utils.Preferences;
import com.renteRo.Utils.Settings;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** A logged-in user on WiFi, with the app's static state as a fresh start leaves it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected Application app;
    protected Preferences preferences;

    @Before
    public void freshStart() throws Exception {
        app = RuntimeEnvironment.getApplication();
        MainActivity.app = null;
        MainActivity.account = null;
        MainActivity.currentCall = null;
        // Only non-final public fields are reset, which leaves the action constants alone. Strings
        // become "", booleans become false, and anything else, such as call_option, becomes null.
        for (Field field : Settings.class.getFields()) {
            if (!Modifier.isFinal(field.getModifiers())) {
                field.set(null, field.getType() == String.class ? "" : field.getType() == boolean.class ? (Object) false : null);
            }
        }
        // getInstance is null unless Preferences.init has run for this application.
        preferences = Preferences.getInstance();
        preferences.setSip_username("12345678901");
        preferences.setSip_password("78901");
        network(ConnectivityManager.TYPE_WIFI, "home");
    }

    protected void network(int type, String name) {
        // The active network is connected, available and of the given type, with name as its extra
        // info, for example "home" for the default WiFi network.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED);
        shadowOf(info).setExtraInfo(name);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(info);
    }

    protected void routes(boolean wifi, boolean mobile, boolean netmin) {
        preferences.setIsWifi(wifi);
        preferences.setIs3g(mobile);
        preferences.setNetmin(netmin);
    }

    /** MainActivity as LoginActivity starts it, after its first second (SipRegister). */
    protected MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(1);
        return main;
    }

    protected static void idle(int seconds) {
        // idleFor moves the paused main looper's clock forward and runs every task due by then, so
        // delayed posts fire without real waiting; idle(0) runs only what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    /** The activities started since the last call, by class name. */
    protected List<String> started() {
        List<String> names = new ArrayList<String>();
        // getNextStartedActivity removes each intent it returns, so a second call lists only
        // activities started after the first call.
        for (Intent intent; (intent = shadowOf(app).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() != null) names.add(intent.getComponent().getClassName());
        }
        return names;
    }

    protected static String dialogText() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // null covers both the case of no dialog yet and a dialog that has already been dismissed.
        if (dialog == null || !dialog.isShowing()) return null;
        ShadowAlertDialog shadow = shadowOf(dialog);
        return shadow.getTitle() + "|" + shadow.getMessage();
    }
}
