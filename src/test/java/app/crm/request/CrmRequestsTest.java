package app.crm.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.module.fileupload.FileUploadBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusBackSectionBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusBussinessBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusContacterBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusContractBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusExecuteSectionBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCustomerDetailBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCustomerInfoBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCustomerTypeItemBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmInvoiceInfoBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmRelateFileBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.WorkCrmRelateBean;
import app.crm.view.*;
import app.download.RequestHelper;
import app.download.request.HttpRequest;
import app.http.HttpCallback;
import app.util2.GsonUtils;
import stubserver.StubServer;

/**
 * The CRM jobs through the app's own requests against the stand-in, the screens' side played by
 * the view interfaces they implement (most CRM screens wait on IntentNavigator, see the README).
 */
@RunWith(RobolectricTestRunner.class)
public class CrmRequestsTest {
    private StubServer server;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        server = AppRun.startServer();
        post("login", "{\"userCode\":\"zhangsan\",\"pw\":\"123456\"}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A screen side: getters answer from the map, callbacks record their argument under their name. */
    @SuppressWarnings("unchecked")
    private static <T> T view(Class<T> type, Map<String, Object> got, Object... answers) {
        Map<String, Object> a = new HashMap<>();
        for (int i = 0; i < answers.length; i += 2) a.put((String) answers[i], answers[i + 1]);
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (p, m, args) -> {
            if (a.containsKey(m.getName())) return a.get(m.getName());
            if (m.getReturnType() == String.class) return "";
            if (m.getReturnType() == boolean.class) return false;
            if (m.getReturnType() == void.class) got.put(m.getName(), args == null ? Boolean.TRUE : args[0] == null ? "null" : args[0]);
            return null;
        });
    }

    private static Object await(Map<String, Object> got, String callback) {
        AppRun.waitFor(() -> got.containsKey(callback));
        return got.get(callback);
    }

    /** Posts a bean as the edit screens do (RequestHelper with the bean as JSON); the answer's text. */
    private String post(String method, Object bean) {
        AtomicReference<String> answer = new AtomicReference<>();
        HttpRequest.RequestBuilder b = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=" + method);
        b.setBody(bean instanceof String ? (String) bean : GsonUtils.toJson(bean));
        RequestHelper.postRequest(app, b, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                answer.set(result);
            }

            @Override
            public void onError(RsHttpError e) {
                answer.set("error");
            }
        });
        AppRun.waitFor(() -> answer.get() != null);
        return answer.get();
    }

    /** Uploads a file to the stand-in as the upload widget does; the stored file's JSON. */
    private String upload(String name) {
        okhttp3.RequestBody body = new okhttp3.MultipartBody.Builder().setType(okhttp3.MultipartBody.FORM)
                .addFormDataPart("file", name, okhttp3.RequestBody.create(new byte[] {1, 2, 3})).build();
        try (okhttp3.Response r = new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder()
                .url(server.url() + "/DorlevikPlatform/MobileInterface/ios.mb?method=selectAttachmentUpload").post(body).build()).execute()) {
            return com.google.gson.JsonParser.parseString(r.body().string()).getAsJsonObject().get("result").toString();
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    private String addCustomer(String name, String lat, String lng) {
        CrmCustomerInfoBean c = new CrmCustomerInfoBean();
        c.customerName = name;
        c.customerType = "2";
        c.latitude = lat;
        c.longitude = lng;
        Map<String, Object> got = new HashMap<>();
        new CustomerEditRequest(app, view(CrmCustomerActionView.class, got, "getCrmCustomerInfoBean", c)).startRequest();
        await(got, "onEditFinish");
        assertTrue(got.containsKey("onEditSuccess"));
        return myCustomers(name).get(0).customerId;
    }

    @SuppressWarnings("unchecked")
    private List<CrmCustomerInfoBean> myCustomers(String key) {
        Map<String, Object> got = new HashMap<>();
        new MyCustomerListRequest(app, view(NearbyCusView.class, got, "getSearchKey", key, "getPageIndex", "1", "getPageSize2", "20")).startRequest();
        await(got, "onFinish");
        return (List<CrmCustomerInfoBean>) got.get("showCustomerList");
    }

    @Test
    public void customerTypesListAndAFailureGivesNull() {
        Map<String, Object> got = new HashMap<>();
        CustomerTypeRequest types = new CustomerTypeRequest(app, view(CustomerDeleteView.class, got));
        types.startRequest();
        @SuppressWarnings("unchecked")
        List<CrmCustomerTypeItemBean> list = (List<CrmCustomerTypeItemBean>) await(got, "onCustomerTypeFinish");
        assertEquals("重点客户", list.get(0).typeName);
        server.stop();
        got.clear();
        types.startRequest();
        assertEquals("null", await(got, "onCustomerTypeFinish"));
    }

    @Test
    public void customersListBySearchAndNearbyByDistance() {
        addCustomer("华东机械", "31.20", "121.40");
        addCustomer("华北电气", "39.90", "116.40");
        assertEquals(2, myCustomers("华").size());
        assertEquals("华北电气", myCustomers("电气").get(0).customerName);

        Map<String, Object> got = new HashMap<>();
        new NearbyCustomerRequest(app, view(NearbyCusView.class, got, "getLatitude", "39.91", "getLongitude", "116.41",
                "getPageIndex", "1", "getPageSize2", "20")).startRequest();
        await(got, "onFinish");
        @SuppressWarnings("unchecked")
        List<CrmCustomerInfoBean> near = (List<CrmCustomerInfoBean>) got.get("showCustomerList");
        assertEquals("华北电气", near.get(0).customerName);
        assertTrue(Double.parseDouble(near.get(0).distance) < Double.parseDouble(near.get(1).distance));
    }

    @Test
    public void customerDetailEditAndDelete() {
        String id = addCustomer("老客户", "", "");
        Map<String, Object> got = new HashMap<>();
        new CustomerDetailRequest(app, view(CrmCustomerDetailView.class, got, "getCustomerId", id)).startRequest();
        CrmCustomerInfoBean info = ((CrmCustomerDetailBean) await(got, "onCusDetailSuccess")).custInfo;
        assertEquals("普通客户", info.customerTypeName);

        info.customerName = "新名字";
        got.clear();
        new CustomerEditRequest(app, view(CrmCustomerActionView.class, got, "getCrmCustomerInfoBean", info)).sendRequest(true);
        await(got, "onEditFinish");
        assertEquals(id, myCustomers("新名字").get(0).customerId);

        got.clear();
        new CustomerDeleteRequest(app, view(CustomerEditView.class, got, "getCustomerIdForDelete", id)).startRequest();
        await(got, "onCusDelFinish");
        assertTrue(got.containsKey("onCusDelSuccess"));
        assertTrue(myCustomers("").isEmpty());
    }

    @Test
    public void customerWithoutANameIsRefused() {
        Map<String, Object> got = new HashMap<>();
        new CustomerEditRequest(app, view(CrmCustomerActionView.class, got, "getCrmCustomerInfoBean", new CrmCustomerInfoBean())).startRequest();
        await(got, "onEditFinish");
        assertNull(got.get("onEditSuccess"));
        assertTrue(myCustomers("").isEmpty());
    }

    @Test
    public void contactsAddListShowEditDelete() {
        String cus = addCustomer("甲公司", "", "");
        Map<String, Object> got = new HashMap<>();
        new ContacterSaveRequest(app, view(ContacterDetailView.class, got, "getCustomerId", cus, "getContacterName", "赵六",
                "getContacterMobilePhone", "13900000000")).execute();
        await(got, "onFinish");

        got.clear();
        new CrmContactListRequest(app, view(CrmContactListView.class, got, "getCrmContactListCustomerId", cus)).startRequest();
        CrmCusContacterBean listed = ((List<CrmCusContacterBean>) cast(await(got, "onCrmContactListSuccess"))).get(0);
        assertEquals("13900000000", listed.contacterMobilephone);
        String contacterId = listed.contacterId;

        got.clear();
        new ContacterSaveRequest(app, view(ContacterDetailView.class, got, "getIsEdit", true, "getContacterId", contacterId,
                "getCustomerId", cus, "getContacterName", "赵六六")).execute();
        await(got, "onFinish");
        got.clear();
        new ContacterDetailRequest(app, view(ContacterDelView.class, got, "getContacterId", contacterId)).execute();
        CrmCusContacterBean shown = (CrmCusContacterBean) await(got, "onContactDetailSuccess");
        assertEquals("赵六六", shown.contacterName);

        got.clear();
        new ContacterDelRequest(app, view(ContacterDetailView.class, got, "getContacterId", contacterId)).execute();
        await(got, "onDelSuccess");
        assertEquals(0, relate("1", cus).get(1).count());
    }

    @SuppressWarnings("unchecked")
    private static <T> T cast(Object o) {
        return (T) o;
    }

    /** The related-items rows of a customer (1), contact (2) or business (3); counts from remark-less rows. */
    private List<Row> relate(String type, String id) {
        Map<String, Object> got = new HashMap<>();
        new CustomerRelateRequest(app, view(RelateListView.class, got, "getOwnerId", type, "getTargetId", id)).startRequest();
        await(got, "onFinish");
        List<WorkCrmRelateBean> rows = cast(got.get("onDataLoaded"));
        List<Row> out = new java.util.ArrayList<>();
        for (WorkCrmRelateBean r : rows) out.add(new Row(r));
        return out;
    }

    private record Row(WorkCrmRelateBean bean) {
        int count() {
            return bean.typeId == null || bean.typeId.isEmpty() ? 0 : 1;
        }
    }

    @Test
    public void businessAddShowEditDeleteAndRelatedItems() {
        String cus = addCustomer("乙公司", "", "");
        CrmCusBussinessBean b = new CrmCusBussinessBean();
        b.customerId = cus;
        b.opportunity = "设备采购";
        b.planMoney = "1000";
        String businessId = GsonUtils.fromJson(post("addCustBusiness", b), Map.class).toString();
        assertTrue(businessId.contains("设备采购"));
        List<Row> rows = relate("1", cus);
        assertEquals("设备采购", rows.get(0).bean().remark);

        Map<String, Object> got = new HashMap<>();
        new BusinessDetailRequest(app, view(BusinessDetailView.class, got, "getBusinessId", rows.get(0).bean().typeId)).execute();
        CrmCusBussinessBean shown = (CrmCusBussinessBean) await(got, "onSuccess");
        assertEquals("乙公司", shown.customerName);

        got.clear();
        new BusinessDelRequest(app, view(BusinessDelView.class, got, "getBusinessId", shown.businessId)).execute();
        await(got, "onDelFinish");
        assertTrue(got.containsKey("onDelSuccess"));
        assertEquals(0, relate("1", cus).get(0).count());
    }

    @Test
    public void contractWithPaymentAndExecutionAndHomeFigures() {
        String cus = addCustomer("丙公司", "", "");
        CrmCusBussinessBean b = new CrmCusBussinessBean();
        b.customerId = cus;
        b.opportunity = "年度服务";
        b.planMoney = "2000";
        post("addCustBusiness", b);
        CrmCusContractBean c = new CrmCusContractBean();
        c.customerId = cus;
        c.contractTitle = "服务合同";
        c.contractMoney = "500";
        post("addContractInfo", c);
        String contractId = relate("1", cus).get(3).bean().typeId;
        CrmCusBackSectionBean back = new CrmCusBackSectionBean();
        back.contractId = contractId;
        back.backMoney = "200";
        post("addBackSection", back);
        CrmCusExecuteSectionBean exe = new CrmCusExecuteSectionBean();
        exe.contractId = contractId;
        exe.executeContent = "安装调试";
        post("addExecuteSection", exe);

        Map<String, Object> got = new HashMap<>();
        new ContractDetailRequest(app, view(ContractDetailView.class, got, "getContractId", contractId)).startRequest();
        CrmCusContractBean shown = (CrmCusContractBean) await(got, "onContractDetailSuccess");
        assertEquals("200", shown.backSectionList.get(0).backMoney);
        assertEquals("安装调试", shown.executeSectionList.get(0).executeContent);

        got.clear();
        new HomePageRequest(app, view(CrmHomeView.class, got, "getCurrentUserId", "1001")).startRequest();
        await(got, "onFinish");
        assertEquals("2000", got.get("setTargetMoney"));
        assertEquals("500", got.get("setCompleteMoney"));
        assertEquals("25", got.get("setCompleteRate"));
        assertEquals("200", got.get("setBackMoney"));

        post("delContractInfo", "{\"contractId\":\"" + contractId + "\"}");
        got.clear();
        new ContractDetailRequest(app, view(ContractDetailView.class, got, "getContractId", contractId)).startRequest();
        await(got, "onContractDetailFinish");
        assertNull(got.get("onContractDetailSuccess"));
    }

    @Test
    public void invoiceInfoAddListAndEdit() {
        String cus = addCustomer("丁公司", "", "");
        CrmInvoiceInfoBean inv = new CrmInvoiceInfoBean();
        inv.invoiceTitle = "丁公司";
        inv.taxpayerId = "91310000";
        Map<String, Object> got = new HashMap<>();
        new InvoiceInfoEditRequest(app, view(InvoiceInfoEditView.class, got, "getInvoiceInfoEditCustomerId", cus, "getCrmInvoiceInfoBean", inv)).execute();
        assertEquals(true, await(got, "onFinishByCrmInvoiceInfoEdit"));

        got.clear();
        InvoiceInfoListRequest list = new InvoiceInfoListRequest(app, view(InvoiceInfoListView.class, got, "getCrmInvoiceInfoByCustomerId", cus));
        list.execute();
        CrmInvoiceInfoBean shown = ((List<CrmInvoiceInfoBean>) cast(await(got, "onFinishByCrmInvoiceInfoList"))).get(0);
        assertEquals("91310000", shown.taxpayerId);

        shown.taxpayerId = "91310001";
        got.clear();
        new InvoiceInfoEditRequest(app, view(InvoiceInfoEditView.class, got, "getInvoiceInfoEditCustomerId", cus, "getCrmInvoiceInfoBean", shown)).execute();
        await(got, "onFinishByCrmInvoiceInfoEdit");
        got.clear();
        list.execute();
        List<CrmInvoiceInfoBean> after = cast(await(got, "onFinishByCrmInvoiceInfoList"));
        assertEquals(1, after.size());
        assertEquals("91310001", after.get(0).taxpayerId);
    }

    @Test
    public void fileUploadedThenLinkedListedAndDeleted() {
        String cus = addCustomer("戊公司", "", "");
        CrmCustomerInfoBean c = new CrmCustomerInfoBean();
        c.customerId = cus;
        FileUploadBean notUploaded = GsonUtils.fromJson("{\"savePath\":\"/nowhere.txt\",\"fileName\":\"a.txt\"}", FileUploadBean.class);
        Map<String, Object> got = new HashMap<>();
        new RelateFileAddRequest(app, view(RelateFileAddView.class, got, "getAddCrmRelateFileInfo", notUploaded, "getAddCrmRelateFileCusInfo", c)).execute();
        assertEquals(false, await(got, "onFinishByCrmRelateFileAdd"));

        FileUploadBean file = GsonUtils.fromJson(upload("合同扫描.pdf"), FileUploadBean.class);
        got.clear();
        new RelateFileAddRequest(app, view(RelateFileAddView.class, got, "getAddCrmRelateFileInfo", file, "getAddCrmRelateFileCusInfo", c)).execute();
        assertEquals(true, await(got, "onFinishByCrmRelateFileAdd"));
        got.clear();
        RelateFileListRequest list = new RelateFileListRequest(app, view(RelateFileListView.class, got, "getCrmRelateFileRelateDataId", cus, "getCrmRelateFileRelateType", "1"));
        list.execute();
        CrmRelateFileBean shown = ((List<CrmRelateFileBean>) cast(await(got, "onFinishByCrmRelateFileList"))).get(0);
        assertEquals("合同扫描.pdf", shown.char1);
        assertEquals(shown.relatetoId, relate("1", cus).get(2).bean().typeId);

        got.clear();
        new RelateFileDelRequest(app, view(RelateFileDelView.class, got, "getCrmRelateFileDelRelatetoId", shown.relatetoId)).execute();
        assertEquals(true, await(got, "onFinishByCrmRelateFileDel"));
        got.clear();
        list.execute();
        assertTrue(((List<?>) await(got, "onFinishByCrmRelateFileList")).isEmpty());
    }
}
