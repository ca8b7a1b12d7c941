/*
 * Checks the contacts tab and the caller name on the call screen against a test content provider
 * holding two contacts. Before each test, phoneContacts registers PhoneContacts under
 * ContactsContract.AUTHORITY, so every contacts query the app makes through its ContentResolver
 * reads that provider's in-memory table. search types into the search box and returns the list,
 * and the test compares the adapter's items.
 */
package com.renteRo;

import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renteRo.Activity.CallActivity;
import com.renteRo.Activity.MainActivity;
import com.renteRo.Utils.Utils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class ContactsTest extends AppTest {
    /** The phone's contacts: the data rows of two contacts. */
    public static class PhoneContacts extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE data (contact_id INTEGER, display_name TEXT, mimetype TEXT, data1 TEXT)");
            // Alice has a phone row and an email row, and Bob has a phone row only. In the search
            // test, Alice's two rows still give a single list item that shows only her phone
            // number.
            db.execSQL("INSERT INTO data VALUES (1, 'Alice Example', ?, '+44 20 7946 0456'), (1, 'Alice Example', ?, 'alice@example.com'),"
                    + " (2, 'Bob Sample', ?, '02079460999')", new Object[]{Phone.CONTENT_ITEM_TYPE, Email.CONTENT_ITEM_TYPE, Phone.CONTENT_ITEM_TYPE});
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // The uri is ignored, so every contacts URI reads this one table; selection args and
            // sort order go straight to SQLite.
            return db.query("data", projection, selection, args, null, null, sortOrder);
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void phoneContacts() {
        Robolectric.setupContentProvider(PhoneContacts.class, ContactsContract.AUTHORITY);
    }

    /**
     * The list is returned at once, so the assertions that follow rely on the adapter already
     * reflecting the new text.
     */
    private ListView search(MainActivity main, String text) {
        ((EditText) main.findViewById(R.id.contacts_search)).setText(text);
        return main.findViewById(R.id.contacts_list);
    }

    @Test
    public void searchListsContactsAndATapDials() throws Exception {
        routes(true, false, false);
        preferences.setCLASSID("44");
        MainActivity main = startMain();
        main.findViewById(R.id.navigation_contacts).performClick();
        idle(0);
        ListView list = search(main, "Ali");
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Alice Example\n+44 20 7946 0456", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        idle(0);
        // With class id 44, tapping Alice dials over data to 00442079460456: the plus of +44 20
        // 7946 0456 becomes 00 and the spaces are removed.
        assertEquals("sip:00442079460456@localhost:5060;transport=udp", MainActivity.currentCall.getInfo().getRemoteUri());
        // 0207946 is a prefix of Bob's stored 02079460999 but not of Alice's +44 number, so only
        // Bob is listed.
        assertEquals("Bob Sample\n02079460999", search(main, "0207946").getAdapter().getItem(0));
        assertEquals(0, search(main, "Carol").getAdapter().getCount());
    }

    @Test
    public void theCallScreenNamesTheCaller() {
        // 020794609 is only a prefix of Bob's stored number yet still gives his name, while 07999,
        // which matches nobody, comes back unchanged.
        assertEquals("Bob Sample", Utils.getNameDirect("020794609"));
        assertEquals("07999", Utils.getNameDirect("07999"));
        MainActivity.makeCall("02079460999", startMain());
        CallActivity screen = Robolectric.buildActivity(CallActivity.class).setup().get();
        assertEquals("Bob Sample", ((TextView) screen.findViewById(R.id.contact_name_display_name)).getText().toString());
    }
}
