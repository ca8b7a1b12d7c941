/*
 * Checks the login screen. login builds LoginActivity, types the entry into the password field and
 * taps the login button. An 11-digit account number is stored as the SIP username, with its last
 * five digits, 78901 for 12345678901, as the password, and MainActivity then opens. A
 * four-character entry gets a message and stores nothing.
 */
package com.renteRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.renteRo.Activity.LoginActivity;
import com.renteRo.Activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class LoginActivityTest extends AppTest {
    private LoginActivity login(String entry) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.PassEdit)).setText(entry);
        login.findViewById(R.id.loginbtn).performClick();
        return login;
    }

    @Test
    public void accountNumberStoresCredentialsAndOpensMain() {
        login("12345678901");
        assertEquals("12345678901", preferences.getSip_username());
        assertEquals("78901", preferences.getSip_password());
        assertTrue(started().contains(MainActivity.class.getName()));
    }

    @Test
    public void shortEntryIsRefused() {
        // The username is emptied first so that the last assertion shows the refused entry wrote
        // nothing.
        preferences.setSip_username("");
        LoginActivity login = login("1234");
        assertEquals("|Please enter the valid credentical", dialogText());
        assertFalse(started().contains(MainActivity.class.getName()));
        assertEquals("", preferences.getSip_username());
    }
}
