/*
 * Seeds one customer, 丙公司, through its edit form and opens its detail screen. Each test then adds
 * a contact, business, contract or file from the 相关 page's more menu and follows it through the
 * customer's related rows into its list and detail screens, where it is edited and deleted,
 * checking the StubServer's records at each step. The contract test adds payment and execution
 * entries, and another test likes and comments on the feed post the new customer produced. The
 * screens are built one by one and not linked, so save() hands each form's result back to the
 * screen that started it; most view helpers come from the static import of CrmCustomerScreensTest.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm;

import static com.dorlevik.mobilefieldwork.ui.work.crm.CrmCustomerScreensTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.activity.*;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.fragment.*;
import com.dorlevik.rssdk.ui.imageselector.bean.RsImage;
import com.dorlevik.speconsultation.R;
import app.util2.IntentExtras;
import gallery.GalleryPickerBuilder;
import stubserver.StubServer;

/** The records on a customer, each added from its detail's menu and shown in its related items, list and detail. */
@RunWith(RobolectricTestRunner.class)
public class CrmRecordScreensTest {
    private StubServer server;
    /**
     * The seeded customer's detail screen, shared by every test as the place where records are
     * added and found.
     */
    private WorkCrmCusDetailActivity detail;

    @Before
    public void setUp() throws Exception {
        server = AppRun.startServer();
        Activity login = AppRun.login("zhangsan", "123456");
        // The customer is saved through the real edit form, so the server assigns its customerId,
        // which is read back on the next line.
        saveCustomer(open(WorkCrmCusEditActivity.class, new Intent(login, WorkCrmCusEditActivity.class)), "丙公司", 30.0, 120.0);
        detail = open(WorkCrmCusDetailActivity.class, new Intent(login, WorkCrmCusDetailActivity.class)
                .putExtra(IntentExtras.EXTRA_DATA, (String) server.records("crmCustomers").get(0).get("customerId")));
        loaded(detail);
    }

    /** Waits until the detail screen shows the customer's record and its pages. */
    private static <T extends WorkCrmBaseDetailActivity> T loaded(T shown) {
        // The title turns to the customer's name only after the detail request returns; settle()
        // then lets the pages attach before callers look for fragments.
        AppRun.waitFor(() -> "丙公司".equals(shown.getTitleTv().getText().toString()));
        settle();
        return shown;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The form the detail's 相关 menu opens for that item. */
    private IntentForResult fromMenu(String item) {
        // The more button lives on the 相关 page, so that tab is selected and settled first.
        clickable(detail.getTabPageIndicator(), "相关").performClick();
        settle();
        detail.findViewById(R.id.wqb_crm_cus_detail_more_txt).performClick();
        choose(detail, item);
        // Takes the form the menu item started, with its request code, which save() later needs to
        // decide where the result goes.
        return shadowOf(detail).getNextStartedActivityForResult();
    }

    /** Saves with the title bar's button; the result goes back to the screen that opened the form, as Android
     *  hands it back: only to a screen that asked for one (a request code of 0 or more). */
    private static void save(Activity form, Activity caller, IntentForResult started) {
        form.findViewById(R.id.rs_base_titlebar_right_tv).performClick();
        AppRun.waitFor(form::isFinishing);
        if (started != null && started.requestCode >= 0) shadowOf(caller).receiveResult(started.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    /** Taps the customer's related row (0 business, 1 contact, 2 file, 3 contract) once it shows the text. */
    private void related(int row, String text) {
        settle();
        // The related list is a fragment inside the detail's pager, looked up once the pager has
        // settled after the save.
        WorkCrmRelateListFragment items = fragment(detail, WorkCrmRelateListFragment.class);
        // Polls until a row shows the text, so the tap below lands on a list that has reloaded.
        rows(items, text);
        // List positions run one past the row numbers in the comment above, so row 0 is tapped at
        // position 1.
        items.getListView().getRefreshableView().performItemClick(null, row + 1, 0);
    }

    @Test
    public void contactSavedListedShownEditedAndDeleted() {
        IntentForResult adding = fromMenu("联系人");
        WorkCrmContactEditActivity add = open(WorkCrmContactEditActivity.class, adding.intent);
        add.nameEdit.setText("赵六");
        add.mobileEdit.setText("13900000000");
        save(add, detail, adding);
        related(1, "赵六");
        WorkCrmContactListActivity list = next(detail, WorkCrmContactListActivity.class);
        AppRun.waitFor(() -> list.contactAdapter.getCount() > 0);
        // This list is tapped at position 0, with no offset, unlike the related list.
        list.contactListView.performItemClick(null, 0, 0);
        WorkCrmContactDetailActivity shown = next(list, WorkCrmContactDetailActivity.class);
        assertEquals("赵六", shown.getTitleTv().getText().toString());

        shown.findViewById(R.id.work_crm_contact_info_edit_txt).performClick();
        IntentForResult editing = shadowOf(shown).getNextStartedActivityForResult();
        WorkCrmContactEditActivity edit = open(WorkCrmContactEditActivity.class, editing.intent);
        edit.postEdit.setText("采购经理");
        save(edit, shown, editing);
        // The edit reaches the server as contacterPost on the first and only contact record.
        assertEquals("采购经理", server.records("crmContacters").get(0).get("contacterPost"));

        // A second form is opened from the same edit intent, so it loads the saved contact and
        // shows the delete button.
        WorkCrmContactEditActivity again = open(WorkCrmContactEditActivity.class, editing.intent);
        again.findViewById(R.id.rs_base_titlebar_right2_tv).performClick();
        // Deleting asks first; confirm() answers the dialog before the form can finish.
        confirm();
        AppRun.waitFor(again::isFinishing);
        assertTrue(server.records("crmContacters").isEmpty());
    }

    @Test
    public void businessSavedListedShownEditedAndDeleted() {
        IntentForResult adding = fromMenu("商机");
        CrmBusinessEditActivity add = open(CrmBusinessEditActivity.class, adding.intent);
        // typeInto is used because the opportunity field is a layout and not a plain EditText.
        AppRun.typeInto(add.opportunityLayout, "设备采购");
        save(add, detail, adding);
        related(0, "设备采购");
        WorkCrmBusinessListActivity list = next(detail, WorkCrmBusinessListActivity.class);
        RecyclerView rows = list.getRecyclerView().getRefreshableView();
        // Recycler rows are bound only after layout and load, so the test waits for the view
        // holder at position 0 before clicking it.
        AppRun.waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        WorkCrmBusinessDetailActivity shown = next(list, WorkCrmBusinessDetailActivity.class);
        // The business detail's title shows the customer's name, not the opportunity's.
        assertEquals("丙公司", shown.getTitleTv().getText().toString());
        assertTrue(texts(shown.getViewPager()).contains("初步接洽")); // the stage it was saved with

        shown.findViewById(R.id.wqb_crm_business_detail_edit_txt).performClick();
        IntentForResult editing = shadowOf(shown).getNextStartedActivityForResult();
        CrmBusinessEditActivity edit = open(CrmBusinessEditActivity.class, editing.intent);
        edit.moneyEdit.setText("3000");
        save(edit, shown, editing);
        // The server keeps the amount as the typed string "3000", which is why it is compared as
        // text.
        assertEquals("3000", server.records("crmBusinesses").get(0).get("planMoney"));

        shown.findViewById(R.id.wqb_crm_business_detail_delete_txt).performClick();
        confirm();
        AppRun.waitFor(shown::isFinishing);
        assertTrue(server.records("crmBusinesses").isEmpty());
    }

    /** A contract saved from the customer's menu, opened from its related row and the contract list. */
    private CrmContractDetailActivity contract() {
        IntentForResult adding = fromMenu("合同");
        CrmContractEditActivity add = open(CrmContractEditActivity.class, adding.intent);
        AppRun.typeInto(add.titleLayout, "服务合同");
        AppRun.typeInto(add.moneyLayout, "500");
        View endDate = add.endDateLayout.findViewById(R.id.single_edit_content_tv); // a finger on the shown 请选择, not the row
        // A tap on a view that is not shown would do nothing, so its visibility is checked before
        // the date is picked.
        assertTrue(endDate.isShown());
        pickToday(add, endDate);
        save(add, detail, adding);
        related(3, "服务合同");
        WorkCrmContractActivity list = next(detail, WorkCrmContractActivity.class);
        WorkCrmMyContractListFragment contracts = fragment(list, WorkCrmMyContractListFragment.class);
        rows(contracts, "服务合同");
        // Position 1 again stands for the first contract in the list.
        contracts.getListView().getRefreshableView().performItemClick(null, 1, 0);
        // loaded() works for the contract detail too, since it is also a WorkCrmBaseDetailActivity
        // titled with the customer's name.
        return loaded(next(list, CrmContractDetailActivity.class));
    }

    @Test
    public void contractSavedListedShownEditedAndDeleted() {
        CrmContractDetailActivity shown = contract();
        // The pager shows the money only after the contract detail loads, so the test waits for
        // "500" before editing.
        AppRun.waitFor(() -> texts(shown.getViewPager()).contains("500"));
        shown.findViewById(R.id.wqb_crm_edit_txt).performClick();
        IntentForResult editing = shadowOf(shown).getNextStartedActivityForResult();
        CrmContractEditActivity edit = open(CrmContractEditActivity.class, editing.intent);
        AppRun.typeInto(edit.moneyLayout, "800");
        save(edit, shown, editing);
        // The detail got the form's result through save() and reloads, so the new amount "800"
        // appears without reopening it.
        AppRun.waitFor(() -> texts(shown.getViewPager()).contains("800"));

        shown.findViewById(R.id.wqb_crm_del_txt).performClick();
        confirm();
        AppRun.waitFor(shown::isFinishing);
        assertTrue(server.records("crmContracts").isEmpty());
    }

    @Test
    public void paymentAndExecutionEntriesShowOnTheContract() {
        CrmContractDetailActivity shown = contract();
        // The 回款 tab is selected and settled before its add button is tapped, so that its page has
        // been built.
        clickable(shown.getTabPageIndicator(), "回款").performClick();
        settle();
        shown.findViewById(R.id.wqb_cus_contract_back_add_txt).performClick();
        IntentForResult adding = shadowOf(shown).getNextStartedActivityForResult();
        CrmBackSectionActivity back = open(CrmBackSectionActivity.class, adding.intent);
        AppRun.typeInto(back.periodEdit, "1");
        AppRun.typeInto(back.moneyEdit, "200");
        save(back, shown, adding);
        // rows() returns the texts of the row holding "200", which must also show the period "1".
        assertTrue(rows(fragment(shown, CrmContractBackFragment.class), "200").contains("1")); // listed on return
        clickable(shown.getTabPageIndicator(), "执行").performClick();
        settle();
        shown.findViewById(R.id.wqb_cus_contract_execute_add_txt).performClick();
        adding = shadowOf(shown).getNextStartedActivityForResult();
        CrmExecuteSectionActivity execute = open(CrmExecuteSectionActivity.class, adding.intent);
        AppRun.typeInto(execute.periodLayout, "1");
        AppRun.typeInto(execute.contentLayout, "安装调试");
        save(execute, shown, adding);
        CrmContractExecuteFragment executes = fragment(shown, CrmContractExecuteFragment.class);
        // A new execution entry is listed with the status 未开始.
        assertTrue(rows(executes, "安装调试").contains("未开始"));
        executes.getListView().getRefreshableView().performItemClick(null, 1, 0);
        // Opening the listed entry shows the same content it was saved with.
        assertEquals("安装调试", next(shown, CrmExecuteSectionActivity.class).contentLayout.getContent());
    }

    @Test
    public void fileUploadedLinkedListedAndDeleted() throws Exception {
        // The form's file picker reads storage, so the permission is granted before the form
        // opens.
        shadowOf(detail.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        IntentForResult adding = fromMenu("添加文件");
        CrmRelateFileAddActivity add = open(CrmRelateFileAddActivity.class, adding.intent);
        add.customerLayout.performClick();
        pickCustomer(add, "丙公司");
        // A small file in the app's own files directory gives the picker result a real path and
        // name.
        File scan = new File(add.getFilesDir(), "合同扫描.pdf");
        try (FileOutputStream out = new FileOutputStream(scan)) {
            out.write(new byte[] {1, 2, 3});
        }
        add.findViewById(R.id.crm_schedule_add_file_tv).performClick();
        IntentForResult gallery = shadowOf(add).getNextStartedActivityForResult();
        // The gallery result is answered directly with the file as its only entry, standing in for
        // a pick made in the gallery screen.
        shadowOf(add).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(
                GalleryPickerBuilder.keys.resultKey, new ArrayList<>(List.of(new RsImage(null, scan.getPath(), scan.getName(), 0L)))));
        save(add, detail, adding);

        related(2, "合同扫描.pdf");
        CrmRelateFileListActivity list = next(detail, CrmRelateFileListActivity.class);
        AppRun.waitFor(() -> list.adapter.getCount() > 0);
        View row = list.adapter.getView(0, null, list.getListView().getRefreshableView());
        assertTrue(texts(row).contains("合同扫描.pdf"));
        // Each file row has its own delete icon; the tap removes the row from the adapter and the
        // record from crmFiles.
        row.findViewById(R.id.crm_relatelist_item_del_img).performClick();
        AppRun.waitFor(() -> list.adapter.getCount() == 0);
        assertTrue(server.records("crmFiles").isEmpty());
    }

    @Test
    public void cooperationPostIsLikedAndCommented() {
        // No record is added here; the feed already holds the post written when the customer was
        // created.
        settle();
        WorkCrmCooperationListFragment feed = fragment(detail, WorkCrmCooperationListFragment.class);
        AppRun.waitFor(() -> feed.adapter.getCount() > 0);
        View row = feed.adapter.getView(0, null, feed.pullRefreshListView.getRefreshableView());
        assertTrue(texts(row), texts(row).contains("新建了客户"));
        // The same common button opens the popup twice, first for the praise action and then for
        // the comment box.
        row.findViewById(R.id.workcircle_item_common_txt).performClick();
        feed.commentPopup.getContentView().findViewById(R.id.workcircle_praise_layout).performClick();
        row.findViewById(R.id.workcircle_item_common_txt).performClick();
        feed.commentPopup.getContentView().findViewById(R.id.workcircle_comment_layout).performClick();
        feed.emotionEditView.editText.setText("请尽快跟进");
        feed.emotionEditView.sendButton.performClick();
        Map<String, Object> post = server.records("circleShares").get(1); // after the seeded circle post
        AppRun.waitFor(() -> !((List<?>) post.get("comments")).isEmpty());
        // The single praise tap leaves exactly one id in the post's praises.
        assertEquals(List.of("1001"), post.get("praises"));
        assertTrue(texts(feed.adapter.getView(0, null, feed.pullRefreshListView.getRefreshableView())).contains("请尽快跟进"));
    }
}
