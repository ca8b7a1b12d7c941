// Replacement for the contacts library's Contact (com.github.tamir7.contacts is not served here): a contact with its display name and phone numbers.
package com.github.tamir7.contacts;

import android.provider.ContactsContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds only a display name and phone numbers; the library's Contact also carries emails,
 * addresses and more.
 */
public class Contact {
    /** The fields a query can match, with the mime type of the data row that holds each (null: any). */
    public enum Field {
        DisplayName(ContactsContract.Data.DISPLAY_NAME, null),
        PhoneNumber(ContactsContract.CommonDataKinds.Phone.NUMBER, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE);

        final String column;
        final String mimeType;

        Field(String column, String mimeType) {
            this.column = column;
            this.mimeType = mimeType;
        }
    }

    private final String displayName;
    private final List<PhoneNumber> phoneNumbers = new ArrayList<PhoneNumber>();

    Contact(String displayName) {
        this.displayName = displayName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public List<PhoneNumber> getPhoneNumbers() {
        return phoneNumbers;
    }
}
