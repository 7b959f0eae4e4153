package com.dorlevik.mobilefieldwork.ui.contacts;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.ui.contacts.viewmodel.ContactSearchViewModel;
import com.dorlevik.speconsultation.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import contact.ContactSearchBean;
import stubserver.StubServer;

/** Contacts search: a name searched in the organisation tree comes back as a staff row. */
@RunWith(RobolectricTestRunner.class)
public class ContactSearchTest {
    private final StubServer server = AppRun.startServer();

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void searchingANameFindsThePerson() throws Exception {
        Activity login = AppRun.login("zhangsan", "123456");

        ContactSearchViewModel model = new ContactSearchViewModel();
        model.requestContacts("李四", null);
        AppRun.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idle();
            return model.getResultLiveData().getValue() != null;
        });
        List<String> rows = new ArrayList<>();
        for (ContactSearchBean b : model.getResultLiveData().getValue()) rows.add(b.getType() + " " + b.getName() + " " + b.getUserId());
        assertEquals(List.of("staff 李四 1002"), rows);
    }
}
