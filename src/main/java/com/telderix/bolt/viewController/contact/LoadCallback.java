/*
 * Callbacks for ContactController's load: a start signal, a progress value, and the final success
 * flag with the contact list.
 */
package com.telderix.bolt.viewController.contact;

import com.telderix.bolt.domain.model.ContactMan;

import java.util.List;

public interface LoadCallback {

    void start();

    void progress(int i);

    void end(boolean isSuccess, List<ContactMan> contactMans);


}
