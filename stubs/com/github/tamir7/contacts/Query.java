// Replacement for the contacts library's Query (com.github.tamir7.contacts is not served here): conditions on the phone's contacts data (ContactsContract.Data), run through the ContentResolver; a contact matches when one of its data rows meets them.
package com.github.tamir7.contacts;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.Data;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    private final Context context;
    private final List<String> conditions = new ArrayList<String>();
    private final List<String> args = new ArrayList<String>();

    Query(Context context) {
        this.context = context;
    }

    public Query whereStartsWith(Contact.Field field, Object value) {
        String condition = field.column + " LIKE ?";
        if (field.mimeType != null) {
            condition = "(" + Data.MIMETYPE + " = ? AND " + condition + ")";
            args.add(field.mimeType);
        }
        conditions.add(condition);
        args.add(value + "%");
        return this;
    }

    /** Adds one condition: that any of the queries' conditions are met. */
    public Query or(List<Query> queries) {
        List<String> alternatives = new ArrayList<String>();
        for (Query query : queries) {
            alternatives.add(query.selection());
            args.addAll(query.args);
        }
        conditions.add("(" + TextUtils.join(" OR ", alternatives) + ")");
        return this;
    }

    private String selection() {
        return conditions.isEmpty() ? "1" : "(" + TextUtils.join(" AND ", conditions) + ")";
    }

    /** The matching contacts, ordered by display name, each with all its phone numbers. */
    public List<Contact> find() {
        List<String> ids = new ArrayList<String>();
        try (Cursor cursor = context.getContentResolver().query(Data.CONTENT_URI, new String[]{Data.CONTACT_ID},
                selection(), args.toArray(new String[0]), null)) {
            while (cursor != null && cursor.moveToNext()) {
                if (!ids.contains(cursor.getString(0))) ids.add(cursor.getString(0));
            }
        }
        if (ids.isEmpty()) return Collections.emptyList();
        Map<String, Contact> contacts = new LinkedHashMap<String, Contact>();
        String[] projection = {Data.CONTACT_ID, Data.DISPLAY_NAME, Data.MIMETYPE, Phone.NUMBER};
        String inIds = Data.CONTACT_ID + " IN (" + TextUtils.join(",", Collections.nCopies(ids.size(), "?")) + ")";
        try (Cursor cursor = context.getContentResolver().query(Data.CONTENT_URI, projection, inIds,
                ids.toArray(new String[0]), Data.DISPLAY_NAME)) {
            while (cursor != null && cursor.moveToNext()) {
                Contact contact = contacts.get(cursor.getString(0));
                if (contact == null) {
                    contact = new Contact(cursor.getString(1));
                    contacts.put(cursor.getString(0), contact);
                }
                if (Phone.CONTENT_ITEM_TYPE.equals(cursor.getString(2))) {
                    contact.getPhoneNumbers().add(new PhoneNumber(cursor.getString(3)));
                }
            }
        }
        return new ArrayList<Contact>(contacts.values());
    }
}
