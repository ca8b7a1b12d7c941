/*
 * Runs a contact search on every edit of the search box and shows one row per phone number, with
 * name and number on two lines, so a contact with two numbers gives two rows. numbers is kept in
 * step with the adapter entry for entry, so a tapped position picks the matching number, which
 * goes to Utils.showcallerid.
 */
package com.renteRo.Fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.github.tamir7.contacts.Contact;
import com.github.tamir7.contacts.PhoneNumber;
import com.renteRo.R;
import com.renteRo.Utils.Utils;

import java.util.ArrayList;
import java.util.List;

/** Searches the phone's contacts by name or number prefix; a tap dials the row's number. */
public class Contacts extends Fragment {
    private final List<String> numbers = new ArrayList<String>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contacts, container, false);
        EditText search = view.findViewById(R.id.contacts_search);
        ListView list = view.findViewById(R.id.contacts_list);
        final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        list.setAdapter(adapter);
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Both lists are cleared together and filled together below, so their indexes stay
                // aligned; filling only one would make a tap dial another row's number.
                adapter.clear();
                numbers.clear();
                // The whole result is rebuilt after every keystroke, including when the query
                // becomes empty.
                for (Contact contact : Utils.getcontactsearch(s.toString())) {
                    for (PhoneNumber number : contact.getPhoneNumbers()) {
                        adapter.add(contact.getDisplayName() + "\n" + number.getNumber());
                        numbers.add(number.getNumber());
                    }
                }
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View row, int position, long id) {
                Utils.showcallerid(numbers.get(position), getActivity(), false);
            }
        });
        return view;
    }
}
