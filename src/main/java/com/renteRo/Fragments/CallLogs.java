/*
 * Lists every call-log row on two lines. The first line is the number; the second is the type, the
 * start time formatted for the device's locale, and the duration in seconds. The cursor opened in
 * onCreateView stays open while the list is shown and is closed, together with the helper, in
 * onDestroyView.
 */
package com.renteRo.Fragments;

import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.renteRo.Database.DatabaseHelper;
import com.renteRo.R;

import java.text.DateFormat;
import java.util.Date;

/** The calls CallActivity logged, newest first: number, then type, time and duration. */
public class CallLogs extends Fragment {
    private DatabaseHelper db;
    private Cursor cursor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflater.inflate(R.layout.fragment_call_logs, container, false);
        db = new DatabaseHelper(getActivity());
        cursor = db.getCalllogs();
        SimpleCursorAdapter adapter = new SimpleCursorAdapter(getActivity(), android.R.layout.simple_list_item_2, cursor,
                new String[]{"number", "time"}, new int[]{android.R.id.text1, android.R.id.text2}, 0);
        adapter.setViewBinder(new SimpleCursorAdapter.ViewBinder() {
            @Override
            public boolean setViewValue(View view, Cursor row, int column) {
                // Returning false lets the adapter bind text1 itself from the number column.
                if (view.getId() != android.R.id.text2) return false;
                // The time column must hold epoch milliseconds as digits, because parseLong throws
                // on anything else.
                String time = DateFormat.getDateTimeInstance().format(new Date(Long.parseLong(row.getString(column))));
                ((TextView) view).setText(row.getString(row.getColumnIndexOrThrow("type")) + "  " + time
                        + "  " + row.getString(row.getColumnIndexOrThrow("duration")) + " s");
                return true;
            }
        });
        list.setAdapter(adapter);
        return list;
    }

    @Override
    public void onDestroyView() {
        cursor.close();
        db.close();
        super.onDestroyView();
    }
}
