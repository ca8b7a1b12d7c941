/*
 * Builds the More tab. Three checkboxes store whether calls may use WiFi or mobile data and the
 * netmin setting. Log out unregisters the account and returns to LoginActivity, and Exit calls
 * MainActivity.deleteall. One listener serves all three boxes and picks the preference by view id.
 */
package com.renteRo.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.renteRo.Activity.LoginActivity;
import com.renteRo.Activity.MainActivity;
import com.renteRo.R;
import com.renteRo.Utils.Preferences;
import com.renteRo.Utils.Settings;

/** Network Settings (the routes a call may take), Log out and Exit. */
public class More extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_more, container, false);
        final Preferences preferences = Preferences.getInstance();
        CompoundButton.OnCheckedChangeListener store = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton button, boolean checked) {
                if (button.getId() == R.id.more_wifi) {
                    preferences.setIsWifi(checked);
                } else if (button.getId() == R.id.more_3g) {
                    preferences.setIs3g(checked);
                } else {
                    preferences.setNetmin(checked);
                }
            }
        };
        bind(view, R.id.more_wifi, preferences.getIsWifi(), store);
        bind(view, R.id.more_3g, preferences.getIs3g(), store);
        bind(view, R.id.more_netmin, preferences.getNetmin(), store);
        view.findViewById(R.id.more_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.unregister();
                Settings.Logout_username = preferences.getSip_username();
                Intent intent = new Intent(getActivity(), LoginActivity.class);
                // NEW_TASK together with CLEAR_TASK drops every activity in the task, so Back on
                // the login screen cannot return to MainActivity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                getActivity().finish();
            }
        });
        view.findViewById(R.id.more_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MainActivity.deleteall();
            }
        });
        return view;
    }

    /**
     * setChecked runs before the listener is attached; the other order would fire the listener for
     * the initial value and write it straight back to Preferences.
     */
    private static void bind(View view, int id, boolean checked, CompoundButton.OnCheckedChangeListener store) {
        CheckBox box = view.findViewById(id);
        box.setChecked(checked);
        box.setOnCheckedChangeListener(store);
    }
}
