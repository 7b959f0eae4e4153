/*
 * Lets a caller name a user and receive that user's contact detail.
 */
package app.callback;

import com.dorlevik.mobilefieldwork.ui.contacts.bean.ContactDetailBean;

public interface ContactDetailCallback {

    String getOtherUserId4ContactDetail();

    void onFinish4ContactDetailBean(ContactDetailBean bean);
}
