/*
 * Contact-upload request that pairs a batch number with a list of ContactMan entries. It neither
 * extends BaseRequest nor implements Serializable.
 */
package com.telderix.bolt.domain.request;

import com.telderix.bolt.domain.model.ContactMan;

import java.util.List;

public class UploadContactRequest {
    /**
     * Primitive long, so an unset batch number reads as 0 rather than null.
     */
    private long batchNo;
    private List<ContactMan> contactList;

    public long getBatchNo() {
        return batchNo;
    }

    public void setBatchNo(long batchNo) {
        this.batchNo = batchNo;
    }

    public List<ContactMan> getContactList() {
        return contactList;
    }

    public void setContactList(List<ContactMan> contactList) {
        this.contactList = contactList;
    }
}
