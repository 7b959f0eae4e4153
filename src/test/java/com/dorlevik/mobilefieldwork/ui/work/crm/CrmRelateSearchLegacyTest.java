/*
 * Saves one customer, then searches for it with the relate search screen, which covers all kinds,
 * and with the customer-only screen reached through that screen's customer entry. Both must list
 * the saved name in their first row. The server is started inside the test and stopped in finally,
 * so a failed assertion still frees it.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.ui.BaseListActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.activity.WorkCrmCusEditActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.activity.WorkCrmRelateSearchActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.activity.WorkCrmRelateSingleSearchActivity;
import com.dorlevik.speconsultation.R;
import app.res4.ViewResIds;
import stubserver.StubServer;

/** The other version's relate search: all kinds, then customers only through its customer entry. */
@RunWith(RobolectricTestRunner.class)
public class CrmRelateSearchLegacyTest {

    /** Types the text in the screen's search box, taps search and answers the first row's texts. */
    static String search(BaseListActivity<?> screen, String text) {
        ((EditText) screen.findViewById(ViewResIds.default_search_input_edt)).setText(text);
        screen.findViewById(ViewResIds.default_search_btn).performClick();
        AppRun.waitFor(() -> screen.getDataAdapter().getCount() > 0);
        // getView gets a null parent, and AppRun.collectTexts gathers every text in the inflated
        // row into one string.
        return CrmCustomerScreensTest.texts(screen.getDataAdapter().getView(0, null, null));
    }

    @Test
    public void customerFoundInAllKindsAndInItsCustomerSearch() throws Exception {
        // Started inside the test, with no @Before or @After, so the finally block below is what
        // stops it.
        StubServer server = AppRun.startServer();
        try {
            Activity login = AppRun.login("zhangsan", "123456");
            CrmCustomerScreensTest.saveCustomer(Robolectric.buildActivity(WorkCrmCusEditActivity.class,
                    new Intent(login, WorkCrmCusEditActivity.class)).setup().get(), "华南贸易有限公司", 23.1, 113.3);
            WorkCrmRelateSearchActivity all = Robolectric.buildActivity(WorkCrmRelateSearchActivity.class,
                    new Intent(login, WorkCrmRelateSearchActivity.class)).setup().get();
            // Tapping the customer entry starts the single-kind search, which is then built from
            // the intent it started.
            all.findViewById(R.id.work_crm_search_customer_item).performClick();
            WorkCrmRelateSingleSearchActivity customers = CrmCustomerScreensTest.next(all, WorkCrmRelateSingleSearchActivity.class);
            // The same query "贸易" is run on both screens; it is part of the saved name, so both
            // searches must match it.
            assertTrue(search(all, "贸易").contains("华南贸易有限公司"));
            assertTrue(search(customers, "贸易").contains("华南贸易有限公司"));
        } finally {
            server.stop();
        }
    }
}
