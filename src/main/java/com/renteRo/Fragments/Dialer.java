/*
 * Shows a number field, a call button that passes the typed text to Utils.showcallerid, and a
 * status line built from Settings.NETWORK_STATUS and Settings.FETCH_BALANCE. The receiver is
 * registered for the three Connected_ actions in onCreateView and removed in onDestroyView, so
 * while the view exists the status line is redrawn from the static fields whenever one of those
 * broadcasts arrives.
 */
package com.renteRo.Fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renteRo.R;
import com.renteRo.Utils.Settings;
import com.renteRo.Utils.Utils;

/** The number pad: a number, a call button and the status line (registration and balance). */
public class Dialer extends Fragment {
    private TextView status;
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            showStatus();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialer, container, false);
        status = view.findViewById(R.id.dialer_status);
        final EditText number = view.findViewById(R.id.dialer_number);
        view.findViewById(R.id.dialer_call).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.showcallerid(number.getText().toString(), getActivity(), false);
            }
        });
        IntentFilter filter = new IntentFilter(Settings.Connected_status);
        filter.addAction(Settings.Connected_balance);
        filter.addAction(Settings.Connected_broadcast);
        getActivity().registerReceiver(receiver, filter);
        // The line is drawn once straight away rather than waiting for a broadcast. With both
        // fields empty it shows only the two separating spaces.
        showStatus();
        return view;
    }

    @Override
    public void onDestroyView() {
        // This must pair with the registration in onCreateView, because unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        getActivity().unregisterReceiver(receiver);
        super.onDestroyView();
    }

    private void showStatus() {
        status.setText(Settings.NETWORK_STATUS + "  " + Settings.FETCH_BALANCE);
    }
}
