/*
 * Registers AddressBook under the contacts authority so ContactController's queries reach it. The
 * test then runs a load, waits for the callback's list, and checks how the kept contact maps to
 * upload fields. AddressBook answers by URI path: people, phones, postal addresses, and any other
 * path as note data. It picks rows by the text of the selection.
 */
package com.telderix.bolt;

import static com.telderix.bolt.AccountTest.await;
import static org.junit.Assert.assertEquals;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telderix.bolt.domain.model.ContactMan;
import com.telderix.bolt.viewController.contact.ContactController;
import com.telderix.bolt.viewController.contact.LoadCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;

/** ContactController reads the phone's contacts; the address book here is a small provider. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTest {

    /** Two people, one with a +86 number and a work address, one with only a landline. */
    public static class AddressBook extends ContentProvider {
        @Override
        public boolean onCreate() {
            // Returning true reports a successful start; the provider keeps no state of its own.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            String path = uri.getPath();
            if (path.equals("/contacts")) {
                MatrixCursor people = new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME});
                people.addRow(new Object[]{"1", "陈采购"});
                people.addRow(new Object[]{"2", "前台座机"});
                return people;
            }
            if (path.equals("/data/phones")) {
                MatrixCursor phones = new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER});
                // Rows are chosen by how the selection ends. Phones match on "=1" and postals on
                // "= 1" with a space, so a change in how ContactController writes either selection
                // changes which rows come back. Contact 1 gets the +86 mobile and contact 2 the
                // landline.
                phones.addRow(new Object[]{selection.endsWith("=1") ? "+86 139-0000-0013" : "0571-8888888"});
                return phones;
            }
            if (path.equals("/data/postals")) {
                MatrixCursor postals = new MatrixCursor(new String[]{ContactsContract.Data.DATA1, ContactsContract.Data.DATA2});
                if (selection.endsWith("= 1")) {
                    postals.addRow(new Object[]{"杭州市西湖区文三路1号", ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK});
                }
                return postals;
            }
            // Every other path is treated as note data. Only a selection on CONTACT_ID whose first
            // argument is "1" gets the note.
            MatrixCursor data = new MatrixCursor(new String[]{ContactsContract.Data.DATA1});
            // the note belongs to the person, whose own raw contact has another id
            if (selection.startsWith(ContactsContract.Data.CONTACT_ID + "=?") && "1".equals(args[0])) {
                data.addRow(new Object[]{"月结客户"});
            }
            return data;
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

    @Test
    public void contactsWithAMobileNumberAreLoadedWithTheirWorkAddress() throws Exception {
        // Creating with ContactsContract.AUTHORITY registers the provider, so the app's content
        // resolver reaches it.
        Robolectric.buildContentProvider(AddressBook.class).create(ContactsContract.AUTHORITY);
        // A one-slot array lets the anonymous callback hand out its list. It stays null until end
        // runs, which keeps await polling.
        final List<?>[] loaded = new List<?>[1];
        new ContactController(new LoadCallback() {
            @Override
            public void start() {
            }

            @Override
            public void progress(int i) {
            }

            @Override
            public void end(boolean isSuccess, List<ContactMan> contacts) {
                loaded[0] = contacts;
            }
        }).startLoad();
        List<?> contacts = await(new Callable<List<?>>() {
            @Override
            public List<?> call() {
                return loaded[0];
            }
        });
        // Only the person with a mobile number is kept; the landline-only contact is left out.
        assertEquals(1, contacts.size());
        // as the upload request carries it
        JsonObject buyer = new Gson().toJsonTree(contacts.get(0)).getAsJsonObject();
        assertEquals("陈采购", buyer.get("name").getAsString());
        // The prefix, spaces and dashes are stripped: +86 139-0000-0013 becomes 13900000013.
        assertEquals("13900000013", buyer.get("cellPhone").getAsString());
        assertEquals("杭州市西湖区文三路1号", buyer.get("companyAddress").getAsString());
        // The note is found by contact id 1, through the data query on CONTACT_ID.
        assertEquals("月结客户", buyer.get("note").getAsString());
    }
}
