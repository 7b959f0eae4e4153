/*
 * Lists business opportunities in a paged RecyclerView, either for one customer or from the
 * general list endpoint, depending on whether a customer id was passed. Loading, refreshing and
 * loading more all go through loadBusinessList, which posts the page number and page size and
 * hands the parsed rows to the base adapter. A tap either returns the chosen bean to the caller
 * when in selection mode or opens its detail screen. Any OK result from a child screen resets the
 * page counter and reloads.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.filedownload.IntentNavigator;

import com.google.gson.reflect.TypeToken;
import com.priletec.rsbaselib.ui.base.recyclerView.EHRRVBaseViewHolder;
import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.base.RTBaseRecyclerViewActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusBussinessBean;
import com.dorlevik.rssdk.bean.RsBaseListField;
import com.dorlevik.speconsultation.R;

import java.io.Serializable;

import ixsalor.CrmRemindUtil;

import app.download.request.HttpRequest;

import org.json.JSONObject;

import app.util2.IntentExtras;
import app.util2.GsonUtils;
import app.util2.JsonUtils;
import app.util2.DateUtils;

import app.download.RequestHelper;

import app.http.HttpCallback;

/**
 * 描述：我的商机列表
 */
public class WorkCrmBusinessListActivity extends RTBaseRecyclerViewActivity<CrmCusBussinessBean> {
    /**
     * Saved on each tap so the chosen row can be read back from the adapter.
     */
    public int clickedPosition;// 当前点选列表索引

    public String customerId = "";
    /**
     * Defaults to 4; only the value SELECT_BUSINESS changes what a tap does.
     */
    public int listType = 4;

    // 业务字段
    private static final int SELECT_BUSINESS = 3;

    // 代码解析表
    public String[] busiFromNames, phaseNames, phaseValues;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            listType = getIntent().getIntExtra(IntentExtras.EXTRA_DATA, 4);
            customerId = getIntent().getStringExtra("extra_data1");
        }

        setTitlebarRightIconBackgroundResource(R.drawable.actionbar_icon_add);
        // The add icon opens the create screen with no initial bean; its OK result triggers a
        // reload through onActivityResult.
        setTitlebarRightOnClickListener(view -> IntentNavigator.openCrmBusinessCreate(WorkCrmBusinessListActivity.this, null));

        // These three arrays must be loaded before the first bind, which reads all of them.
        busiFromNames = getResources().getStringArray(R.array.rs_crm_busi_from_name);
        phaseNames = getResources().getStringArray(R.array.rs_crm_now_phasey_name);
        phaseValues = getResources().getStringArray(R.array.rs_crm_now_phasey_values);

        loadBusinessList();
    }

    /**
     * 刷新数据
     */
    public final void loadBusinessList() {
        showLoadingDialog();
        JSONObject postObj = new JSONObject();
        JsonUtils.putValue(postObj, "userId", CrmRemindUtil.defaultText);
        // The page values come from the base list activity, so loading more and refreshing differ
        // only in the page number it reports.
        JsonUtils.putValue(postObj, "page", String.valueOf(getRVListPageNum()));
        JsonUtils.putValue(postObj, "pageSize", String.valueOf(getRVListPageSize()));
        HttpRequest.RequestBuilder requestBuilder = null;
        // A non-empty customer id selects the per-customer endpoint and is added to the body;
        // otherwise the other endpoint is used without it.
        if (!TextUtils.isEmpty(customerId)) {
            requestBuilder = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=getCustBusinessList");
            JsonUtils.putValue(postObj, "customerId", customerId);
        } else {
            requestBuilder = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=MyCustBusiness");
        }
        requestBuilder.setBody(postObj.toString());
        RequestHelper.postRequest(this, requestBuilder, new HttpCallback() {
            @Override
            public void onSuccess(String result) {
                RsBaseListField<CrmCusBussinessBean> pageBean = GsonUtils.fromJsonWithType(result, new TypeToken<RsBaseListField<CrmCusBussinessBean>>() {
                }.getType());
                // A missing page or missing result list is passed on as null, the same as a failed
                // request.
                if (pageBean != null && pageBean.result != null) {
                    notifyDataSetChanged4Adapter(pageBean.result);
                } else {
                    notifyDataSetChanged4Adapter(null);
                }
            }

            @Override
            public void onError(RsHttpError errorMsg) {
                notifyDataSetChanged4Adapter(null);
            }
        });

    }

    @Override
    public int getRVCreateItemLayoutId(int viewType) {
        return R.layout.work_crm_my_business_item;
    }

    @Override
    public void onRVItemClick(View view, int position) {
        super.onRVItemClick(view, position);
        clickedPosition = position;
        // In selection mode the tapped bean is returned under EXTRA_DATA and the list closes.
        if (listType == SELECT_BUSINESS) {
            Intent intent = new Intent();
            intent.putExtra(IntentExtras.EXTRA_DATA, (Serializable) getRVAdapter().getItem(clickedPosition));
            setResult(RESULT_OK, intent);
            finish();
        } else {
            // The bean is passed with an empty id, so the detail screen renders it at once without
            // fetching it again.
            IntentNavigator.openCrmBusinessDetail(this, (CrmCusBussinessBean) getRVAdapter().getItem(clickedPosition), "");
        }
    }

    @Override
    public void onLoadingMoreDatas() {
        // 进行分页数据查询
        loadBusinessList();
    }

    @Override
    public void onRefreshListView() {
        loadBusinessList();
    }

    @Override
    public void onRVBindItemViewHolder(@NonNull EHRRVBaseViewHolder holder, int position, int viewType, CrmCusBussinessBean data) {
        CrmCusBussinessBean bean = data;
        TextView tvName = holder.itemView.findViewById(R.id.crm_customer_item_name);
        TextView tvOpport = holder.itemView.findViewById(R.id.crm_business_item_opportunity);
        TextView tvPhase = holder.itemView.findViewById(R.id.crm_business_item_nowPhase);

        TextView tvFindDate = holder.itemView.findViewById(R.id.crm_business_item_findDate);
        TextView tvMoney = holder.itemView.findViewById(R.id.crm_business_item_money);
        TextView tvBusiFrom = holder.itemView.findViewById(R.id.crm_business_item_from);

        tvName.setText(bean.customerName);
        tvOpport.setText(bean.opportunity);
        tvMoney.setText(bean.planMoney);
        tvFindDate.setText(DateUtils.formatDate(bean.findDate));

        tvPhase.setText(CrmRemindUtil.findMatchingValue(phaseNames, phaseValues, bean.nowPhase));
        String busiFrom = bean.busiFrom;
        if (!TextUtils.isEmpty(busiFrom)) {
            // 来源编号从 1 开始
            int index = Integer.parseInt(busiFrom);
            if (index >= 1 && index <= 7) {
                tvBusiFrom.setText(busiFromNames[index - 1]);
            }
        }
    }

    @Override
    public void getRVItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Each item gets the large spacing on its left, right and bottom, with none on top.
        int space = getResources().getDimensionPixelSize(R.dimen.large);
        outRect.set(space, 0, space, space);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        // Any OK result from a child screen goes back to the first page counter before reloading.
        cleanRVListPageNum();
        loadBusinessList();
    }
}
