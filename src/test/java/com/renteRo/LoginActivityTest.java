package com.renteRo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.EditText;

import com.renteRo.Activity.LoginActivity;
import com.renteRo.Activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class LoginActivityTest extends AppTest {
    private LoginActivity login(String entry) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.PassEdit)).setText(entry);
        login.findViewById(R.id.loginbtn).performClick();
        return login;
    }

    @Test
    public void accountNumberStoresCredentialsAndOpensMain() {
        LoginActivity login = login("12345678901");
        assertEquals("12345678901", preferences.getSip_username());
        assertEquals("78901", preferences.getSip_password());
        assertTrue(started().contains(MainActivity.class.getName()));
        // CALL_PHONE is asked for, since a network-minutes call needs it
        assertTrue(Arrays.asList(shadowOf(login).getLastRequestedPermission().requestedPermissions).contains(Manifest.permission.CALL_PHONE));
    }

    @Test
    public void shortEntryIsRefused() {
        preferences.setSip_username("");
        LoginActivity login = login("1234");
        assertEquals("|Please enter the valid credentical", dialogText());
        assertFalse(started().contains(MainActivity.class.getName()));
        assertEquals("", preferences.getSip_username());
    }
}
