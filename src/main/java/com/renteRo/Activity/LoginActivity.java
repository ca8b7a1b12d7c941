/*
 * Collects an account number and turns it into the stored SIP username and password before opening
 * MainActivity. onCreate requests the listed runtime permissions once if any is missing; login
 * does not wait for the answer. Tapping the hint label focuses the field and shows the keyboard
 * after a short delay.
 */
package com.renteRo.Activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.renteRo.R;
import com.renteRo.Utils.Preferences;
import com.renteRo.Utils.Utils;

public class LoginActivity extends AppCompatActivity {
    EditText accountNumberEdit;
    Button Btn_continue;
    TextView text11digit;
    /**
     * The request code passed with the permission request.
     */
    int PERMISSION_ALL = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        String[] PERMISSIONS = {
                Manifest.permission.INTERNET,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.MODIFY_AUDIO_SETTINGS,
                Manifest.permission.ACCESS_WIFI_STATE,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.VIBRATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.FOREGROUND_SERVICE,
                Manifest.permission.READ_CONTACTS,
                Manifest.permission.WRITE_CONTACTS
        };
        // The request is made only when at least one listed permission is not yet granted.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        }
        accountNumberEdit = findViewById(R.id.PassEdit);
        text11digit=findViewById(R.id.text11digit);
        Btn_continue=findViewById(R.id.loginbtn);
        text11digit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openKeypad(LoginActivity.this,accountNumberEdit);
            }
        });
        Btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A trimmed length of at least 11 also keeps substring(6,11) below in range.
                if (accountNumberEdit.getText().toString().trim().length() < 11){
                    Utils.showOkDialog("Please enter the valid credentical", LoginActivity.this);
                }
                else{
                    String username=accountNumberEdit.getText().toString().trim();
                    // The password is the characters at indexes 6 to 10; for example,
                    // "12345678901" gives "78901". Longer entries keep the whole username, but the
                    // password still comes from those five characters.
                    String password=username.substring(6,11);
                    Preferences.getInstance().setSip_username(username);
                    Preferences.getInstance().setSip_password(password);
                    // The login screen is not finished, so Back from MainActivity returns here.
                    startActivity(new Intent(LoginActivity.this, MainActivity.class));
                }
            }
        });
    }

    /**
     * Requests focus first, then waits 100 ms on the calling thread's looper before asking the
     * input method to show the keyboard for that view.
     */
    public static void openKeypad(final Context context, final View editText) {
        editText.requestFocus();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 100);
    }
    /**
     * Returns true below Android M, or when context or permissions is null, because no runtime
     * check is made then. Otherwise it returns false at the first permission that is not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }
}
