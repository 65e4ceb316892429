/*
 * Reads every device contact on an AsyncTask, building a ContactMan for each one that has a usable
 * phone number and reporting through LoadCallback. For each contact row the task runs separate
 * queries for phones, organization, postal addresses, birthday and note. It adds the contact only
 * if a phone passed the check. startLoad and onPostExecute share the isLoading flag so one load
 * runs at a time, and end receives the collected list.
 */
package com.telderix.bolt.viewController.contact;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.telderix.ares.utils.AppContext;
import com.telderix.bolt.domain.model.ContactMan;
import com.telderix.bolt.util.L;
import com.telderix.bolt.util.StrUtils;

import java.util.ArrayList;
import java.util.List;

public class ContactController {

    private LoadCallback loadCallback;
    private boolean isLoading = false;

    public ContactController(LoadCallback loadCallback) {
        this.loadCallback = loadCallback;
    }

    public void startLoad() {
        if (!isLoading) {
            // Cleared only in onPostExecute, so calls made while a load is running are ignored
            // rather than queued.
            isLoading = true;
            LoadContactTask loadContactTask = new LoadContactTask(loadCallback);
            loadContactTask.execute();
        }
    }

    class LoadContactTask extends AsyncTask<Void, Integer, Boolean> {

        LoadCallback loadCallback;
        /**
         * Filled by doInBackground and handed whole to end after it finishes.
         */
        List<ContactMan> contactsList;

        LoadContactTask(LoadCallback loadCallback) {
            this.loadCallback = loadCallback;
        }


        @Override
        protected void onPreExecute() {

        }

        @Override
        protected Boolean doInBackground(Void... params) {
            //加载所有联系人

            contactsList = new ArrayList<>();

            ContentResolver cr = AppContext.getInstance().getContentResolver();

            // Each row is one aggregated contact, and its _ID keys the per-contact queries below.
            Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
            //本机人数
            while (cursor != null && cursor.moveToNext()) {
                // A failure on one contact is caught below and skips only that contact; the loop
                // moves on to the next row.
                try {
                    ContactMan contactMan = new ContactMan();

                    // 获取联系人的姓名和ID
                    final int nameFieldColumnIndex = cursor.getColumnIndex(ContactsContract.PhoneLookup.DISPLAY_NAME);

                    String contact = cursor.getString(nameFieldColumnIndex);

                    String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));

                    // 获取联系人的电话
                    Cursor phone = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, "contact_id=" + contactId, null, null);
                    // Valid numbers for this contact in cursor order; the first becomes the cell
                    // phone.
                    ArrayList<String> list = new ArrayList<>();
                    //本人有几个手机号码
                    while (phone != null && phone.moveToNext()) {
                        String phoneNum = phone.getString(phone.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));

                        if (!TextUtils.isEmpty(phoneNum)) {
                            // After stripping, a leading +86 or 86 is dropped, e.g. 86 followed by
                            // eleven digits keeps just the eleven digits. The length check leaves
                            // a bare '86' as it is.
                            phoneNum = StrUtils.replaceAllButNumber(phoneNum);
                            if (phoneNum.startsWith("+86")) {
                                phoneNum = phoneNum.replace("+86", "");
                            } else if (phoneNum.startsWith("86") && phoneNum.length() > 2) {
                                phoneNum = phoneNum.substring(2);
                            }
                        }

                        if (StrUtils.checkPhone(phoneNum)) {
                            list.add(phoneNum);
                        }

                        // Checked after every phone row, so start fires each time this contact
                        // holds exactly one valid number. It can fire several times per contact
                        // and again for each later contact that has a number.
                        if (list.size() == 1) {
                            loadCallback.start();
                        }
                    }

                    phone.close();

                    // 获取联系人的企业信息
                    final String orgWhere = ContactsContract.Data.CONTACT_ID + " = ? AND " + ContactsContract.Data.MIMETYPE + " = ?";
                    final String[] orgWhereParams = new String[]{contactId, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE};
                    final Cursor orgCur = cr.query(ContactsContract.Data.CONTENT_URI, null, orgWhere, orgWhereParams, null);


                    // Only the first organization row is used.
                    if (orgCur.moveToFirst()) {
                        String company = orgCur.getString(orgCur.getColumnIndex(ContactsContract.CommonDataKinds.Organization.COMPANY));
                        String title = orgCur.getString(orgCur.getColumnIndex(ContactsContract.CommonDataKinds.Organization.TITLE));
                        String department = orgCur.getString(orgCur.getColumnIndex(ContactsContract.CommonDataKinds.Organization.DEPARTMENT));
                        contactMan.setOrganizationName(company);
                        contactMan.setJobTitle(title);
                        contactMan.setDepartmentName(department);
                    }
                    orgCur.close();

                    //获取联系人的地址信息
                    final Cursor address = cr.query(ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_URI, null
                            , ContactsContract.CommonDataKinds.StructuredPostal.CONTACT_ID + " = " + contactId
                            , null
                            , null);

                    while (address.moveToNext()) {
                        //这段代码将null值排除掉了
                        int structuredPostalIndexTypeIndex = address.getColumnIndex(ContactsContract.Data.DATA2);
                        int postalType = address.getInt(structuredPostalIndexTypeIndex);
                        String workAddress = address.getString(address.getColumnIndex(ContactsContract.Data.DATA1));

                        // DATA2 holds the address type and DATA1 the formatted address. Work
                        // addresses go to companyAddress, every other type goes to homeAddress,
                        // and later rows overwrite earlier ones.
                        if (postalType == ContactsContract.CommonDataKinds.StructuredPostal.TYPE_WORK) {
                            if (!TextUtils.isEmpty(workAddress)) {
                                contactMan.setCompanyAddress(workAddress);
                            }
                        } else {
                            if (!TextUtils.isEmpty(workAddress)) {
                                contactMan.setHomeAddress(workAddress);
                            }
                        }
                    }
                    address.close();

                    //获取联系人生日信息

                    String[] projection = {ContactsContract.CommonDataKinds.StructuredName.DATA1};
                    // Selects contact-event rows whose type column is '3', which this code stores
                    // as the birthday.
                    String selection = "mimetype='vnd.android.cursor.item/contact_event' and data2='3' and "
                            + ContactsContract.CommonDataKinds.Identity.CONTACT_ID + " =' " + contactId + "'";
                    Cursor birthCursor = cr.query(ContactsContract.Data.CONTENT_URI, projection
                            , selection, null, null);

                    if (birthCursor != null && birthCursor.moveToFirst()) {
                        // 联系人生日：
                        contactMan.setBirthday(birthCursor.getString(birthCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DATA1)));
                    }
                    birthCursor.close();

                    //获取联系人备注信息
                    final Cursor remarkCursor = cr.query(ContactsContract.Data.CONTENT_URI, null,
                            ContactsContract.Data.CONTACT_ID + "=? and " + ContactsContract.Data.MIMETYPE + "=?", new String[]{contactId,
                                    ContactsContract.CommonDataKinds.Note.CONTENT_ITEM_TYPE}, null);

                    if (remarkCursor != null && remarkCursor.moveToFirst()) {
                        // StructuredName.DATA1 is the shared data1 column, which for note rows
                        // holds the note text.
                        String contactRemark = remarkCursor.getString(remarkCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DATA1));
                        contactMan.setNote(contactRemark);
                    }
                    if (remarkCursor != null) {
                        remarkCursor.close();
                    }

                    // Contacts without any valid phone number are dropped; name and phone are set
                    // only here.
                    if (!list.isEmpty()) {
                        contactMan.setName(contact);
                        contactMan.setCellPhone(list.get(0));
                        contactsList.add(contactMan);
                        // Below 80 contacts the raw count is sent; from 80 on it is n*100/(n+20).
                        // So 80 gives 80 and 180 gives 90, and the value climbs toward 100 without
                        // reaching it.
                        onProgressUpdate(contactsList.size() >= 80 ? contactsList.size()*100/(contactsList.size() + 20) : contactsList.size());

                        L.d(contactMan.toString());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            if (cursor != null) {
                cursor.close();
            }

            // Always true, even when the contact cursor is null or every contact failed.
            return true;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // Passes only the first value on; doInBackground calls this method itself with one
            // value per added contact.
            loadCallback.progress(values[0]);
        }

        @Override
        protected void onPostExecute(Boolean result) {

            loadCallback.end(result, contactsList);
            // Reset after end runs, so a startLoad call made from inside end is still ignored.
            isLoading = false;

        }
    }
}
