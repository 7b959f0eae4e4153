/*
 * Drives the invoice-info edit and list screens for customer "cus-1" against a StubServer that is
 * started and signed into before each test and stopped after it. The first test saves a title and
 * a type, finds the title in the list's first row, opens that row, changes the type and checks
 * that the server still holds a single record with the new type. The second test taps save on an
 * empty form and expects a toast while the screen stays open.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.activity.CrmInvoiceInfoEditActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.activity.CrmInvoiceInfoListActivity;
import com.dorlevik.speconsultation.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.util2.IntentExtras;
import stubserver.StubServer;

/** Invoice info of a customer: saved from the edit screen, listed by the list screen. */
@RunWith(RobolectricTestRunner.class)
public class CrmInvoiceTest {
    private StubServer server;

    @Before
    public void signIn() throws Exception {
        // A new server for each test, so the record counts below start from what this test saves.
        server = AppRun.startServer();
        Activity login = AppRun.login("zhangsan", "123456");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private CrmInvoiceInfoEditActivity openEdit() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrmInvoiceInfoEditActivity.class)
                .putExtra(IntentExtras.EXTRA_DATA, "cus-1");
        // setup() takes the activity through create, start and resume, so its views exist before
        // the test types into them.
        return Robolectric.buildActivity(CrmInvoiceInfoEditActivity.class, intent).setup().get();
    }

    @Test
    public void savedInvoiceInfoShowsInTheCustomersList() {
        CrmInvoiceInfoEditActivity edit = openEdit();
        ((EditText) edit.findViewById(R.id.crm_invoiceinfo_edit_invoicetitle_edit)).setText("杭州测试有限公司");
        ((EditText) edit.findViewById(R.id.crm_invoiceinfo_edit_type_edit)).setText("增值税专用发票");
        edit.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        // Saving is asynchronous, so the test polls until the form finishes itself before reading
        // its result code.
        AppRun.waitFor(edit::isFinishing);
        // RESULT_OK is set only by a save that went through, which separates it from a form that
        // just closed.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CrmInvoiceInfoListActivity.class)
                .putExtra(IntentExtras.EXTRA_DATA, "cus-1");
        // A new list screen is built after the save, so its rows come from the server and not from
        // anything the edit screen held.
        CrmInvoiceInfoListActivity list = Robolectric.buildActivity(CrmInvoiceInfoListActivity.class, intent).setup().get();
        // The adapter fills after its request returns, so the test polls for the first row before
        // inflating it.
        AppRun.waitFor(() -> list.getLVAdapter().getCount() > 0);
        StringBuilder texts = new StringBuilder();
        AppRun.collectTexts(list.getLVAdapter().getView(0, null, list.getListView().getRefreshableView()), texts);
        assertTrue(texts.toString(), texts.toString().contains("杭州测试有限公司"));

        // Position 1 is one past adapter row 0, the row whose texts were read above.
        list.getListView().getRefreshableView().performItemClick(null, 1, 0); // opens the entry to edit
        // The intent the list started is taken from its shadow and built into a new activity, the
        // way Android would open it.
        CrmInvoiceInfoEditActivity change = Robolectric.buildActivity(CrmInvoiceInfoEditActivity.class, AppRun.nextStarted(list)).setup().get();
        ((EditText) change.findViewById(R.id.crm_invoiceinfo_edit_type_edit)).setText("普通发票");
        change.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        AppRun.waitFor(change::isFinishing);
        // Still one record, so saving an entry opened from the list replaces it rather than adding
        // a second one.
        assertEquals(1, server.records("crmInvoices").size());
        assertEquals("普通发票", server.records("crmInvoices").get(0).get("type"));
    }

    @Test
    public void emptyInvoiceTitleIsRefused() {
        CrmInvoiceInfoEditActivity edit = openEdit();
        edit.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        // Validation reports through a toast, so the test waits for one before checking that the
        // form stayed open.
        AppRun.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertFalse(edit.isFinishing());
        assertEquals("请输入发票抬头", ShadowToast.getTextOfLatestToast());
    }
}
