/*
 * Shows one customer's details: names, contact fields, three coded fields decoded through string
 * arrays, and a list of people the customer is shared with. Icons beside the contact fields dial
 * the number, open the URL, send an email or show the location. The customer comes from the
 * arguments set by newInstance, and setCustomerDetail can replace it later; both paths fill the
 * views through bindCustomerInfo. The tel, URL and email click handlers read the text currently
 * shown in the fields, so they follow whatever bindCustomerInfo last set.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.dorlevik.mobilefieldwork.ui.base.RTBaseFragment;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCustomerDetailBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCustomerInfoBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.WorkCrmSharePeopleBean;
import com.dorlevik.speconsultation.R;

import app.util.FileOpenUtils;
import app.util.ImageCache;

import java.util.List;

import app.filedownload.IntentNavigator;

import app.util2.IntentExtras;
import app.util2.ViewFinder;

public class WorkCrmCusDetailFragment extends RTBaseFragment {
    public ScrollView scrollView = null;
    public TextView nameText = null;        // 名称
    public TextView shortNameText = null;    // 简称
    public TextView addressText = null;    // 地址
    public TextView telephoneText = null;    // 电话
    public TextView emailText = null;        // 邮箱
    public TextView urlText = null;        // 网址
    public TextView descText = null;        // 描述
    public TextView peopleScaleText = null;    // 人员规模
    public TextView sourceText = null;        // 客户来源
    public TextView typeText = null;        // 客户类型
    public TextView kindText = null;        // 客户性质

    /**
     * Each icon is visible only when its matching customer field is non-empty; bindCustomerInfo
     * sets this.
     */
    public ImageView telImage = null;
    public ImageView urlImage = null;
    public ImageView emailImage = null;
    public ImageView locationImage = null;

    public LinearLayout sharePeopleLayout = null;            // 共享人信息
    public TextView sharePeopleEmptyText = null;

    /**
     * ImageCache.getInstance() instance used to load each share person's avatar.
     */
    public ImageCache imageLoader = null;

    /**
     * Stays null until it arrives from the arguments or from setCustomerDetail; while it is null,
     * bindCustomerInfo leaves every view untouched.
     */
    public CrmCustomerInfoBean customerInfo = null;

    public static WorkCrmCusDetailFragment newInstance(CrmCustomerInfoBean customerInfo) {
        WorkCrmCusDetailFragment fragment = new WorkCrmCusDetailFragment();
        Bundle bundle = new Bundle();
        // The bean is stored as Serializable under EXTRA_DATA, the key onViewCreated casts back
        // from.
        bundle.putSerializable(IntentExtras.EXTRA_DATA, customerInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.work_crm_cus_detail_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (null != getArguments()) {
            customerInfo = (CrmCustomerInfoBean) getArguments().get(IntentExtras.EXTRA_DATA);
        }

        imageLoader = ImageCache.getInstance();
        scrollView = ViewFinder.find(view, R.id.work_crm_cus_detail_scrollview);
        nameText = ViewFinder.find(view, R.id.work_crm_cus_name);
        shortNameText = ViewFinder.find(view, R.id.work_crm_cus_short_name);
        addressText = ViewFinder.find(view, R.id.work_crm_cus_address);
        telephoneText = ViewFinder.find(view, R.id.work_crm_cus_telephone);
        emailText = ViewFinder.find(view, R.id.work_crm_cus_email);
        urlText = ViewFinder.find(view, R.id.work_crm_cus_url);
        descText = ViewFinder.find(view, R.id.work_crm_cus_desc);
        peopleScaleText = ViewFinder.find(view, R.id.work_crm_cus_people_scale);
        sourceText = ViewFinder.find(view, R.id.work_crm_cus_source);
        typeText = ViewFinder.find(view, R.id.work_crm_cus_type);
        kindText = ViewFinder.find(view, R.id.work_crm_cus_kind);
        telImage = ViewFinder.find(view, R.id.work_crm_cus_tel_img);
        urlImage = ViewFinder.find(view, R.id.work_crm_cus_url_img);
        emailImage = ViewFinder.find(view, R.id.work_crm_cus_email_img);
        locationImage = ViewFinder.find(view, R.id.work_crm_cus_location_img);

        sharePeopleLayout = ViewFinder.find(view, R.id.work_crm_cus_share_people_layout);
        sharePeopleEmptyText = ViewFinder.find(view, R.id.work_crm_cus_share_people_no_data_txt);

        // The listeners are bound first; they read field values only when clicked, so the later
        // binding is what they use.
        bindClickListeners();
        bindCustomerInfo();
    }

    /**
     * Builds one share-person row. The call icon is hidden when there is no mobile number, and its
     * click handler checks the number again before dialing.
     */
    public final View createSharePeopleView(final WorkCrmSharePeopleBean bean) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.work_crm_share_people_item_layout, null);
        ImageView imageView = ViewFinder.find(view, R.id.work_crm_contact_item_img);
        TextView nameText = ViewFinder.find(view, R.id.work_crm_contact_item_name_tv);
        TextView postText = ViewFinder.find(view, R.id.work_crm_contact_item_post_tv);
        TextView telText = ViewFinder.find(view, R.id.work_crm_contact_item_phone_tv);

        ImageView telImgView = ViewFinder.find(view, R.id.work_crm_contact_item_phone_img);

        imageLoader.loadImage(imageView, bean.imageUrl, bean.userName);
        nameText.setText(bean.userName);
        postText.setText(bean.userPost);
        telText.setText(bean.mobile);

        telImgView.setVisibility(TextUtils.isEmpty(bean.mobile) ? View.GONE : View.VISIBLE);

        telImgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(bean.mobile))
                    FileOpenUtils.callPhone(getActivity(), bean.mobile);
            }
        });

        return view;
    }

    public final void bindCustomerInfo() {
        if (null == customerInfo) {
            return;
        }

        nameText.setText(customerInfo.customerName);
        shortNameText.setText(customerInfo.shortName);

        addressText.setText(customerInfo.customerAddr);
        telephoneText.setText(customerInfo.customerTel);
        emailText.setText(customerInfo.customerEmail);
        urlText.setText(customerInfo.customerWebsate);

        descText.setText(customerInfo.customerDesc);
        typeText.setText(customerInfo.customerTypeName);

        // The codes are 1-based: a stored value of 3 becomes index 2, the third array entry, and 0
        // stays at index 0. A parse error or an out-of-range index throws, and the catch then
        // leaves that field and any coded field after it unset.
        try {
            if (!TextUtils.isEmpty(customerInfo.peopleScale)) {
                String scale[] = getResources().getStringArray(R.array.rs_crm_customer_scale_name);
                int inputValue = Integer.valueOf(customerInfo.peopleScale);
                if (inputValue >= 1) {
                    inputValue--;
                }
                peopleScaleText.setText(scale[inputValue]);
            }

            if (!TextUtils.isEmpty(customerInfo.customerFrom)) {
                String scale[] = getResources().getStringArray(R.array.rs_crm_customer_from_name);
                int inputValue = Integer.valueOf(customerInfo.customerFrom);
                if (inputValue >= 1) {
                    inputValue--;
                }
                sourceText.setText(scale[inputValue]);
            }

            if (!TextUtils.isEmpty(customerInfo.customerKind)) {
                String scale[] = getResources().getStringArray(R.array.work_crm_customer_kind_name);
                int inputValue = Integer.valueOf(customerInfo.customerKind);
                if (inputValue >= 1) {
                    inputValue--;
                }
                kindText.setText(scale[inputValue]);
            }
        } catch (Exception e) {
        }

        // Each action icon is shown only when the field it acts on has a value.
        locationImage.setVisibility(TextUtils.isEmpty(customerInfo.customerAddr) ? View.GONE : View.VISIBLE);
        telImage.setVisibility(TextUtils.isEmpty(customerInfo.customerTel) ? View.GONE : View.VISIBLE);
        urlImage.setVisibility(TextUtils.isEmpty(customerInfo.customerWebsate) ? View.GONE : View.VISIBLE);
        emailImage.setVisibility(TextUtils.isEmpty(customerInfo.customerEmail) ? View.GONE : View.VISIBLE);

        List<WorkCrmSharePeopleBean> sharePeopleList = customerInfo.sharePeopleList;
        if (sharePeopleList != null && sharePeopleList.size() > 0) {
            // Old rows are removed first, so binding again after setCustomerDetail does not add
            // the same people twice.
            sharePeopleLayout.removeAllViews();
            for (WorkCrmSharePeopleBean bean : customerInfo.sharePeopleList) {
                sharePeopleLayout.addView(createSharePeopleView(bean));
            }
        } else {
            sharePeopleEmptyText.setVisibility(View.VISIBLE);
        }
    }

    public final void bindClickListeners() {
        locationImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the whole customerInfo as it stands when the user clicks, not as it was
                // at bind time.
                IntentNavigator.openCrmCustomerLocation(getActivity(), customerInfo);
            }
        });

        telImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dials the text shown in the telephone field, which bindCustomerInfo filled from
                // customerTel.
                FileOpenUtils.callPhone(getActivity(), telephoneText.getText().toString());
            }
        });

        urlImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileOpenUtils.openUrl(getActivity(), urlText.getText().toString());
            }
        });

        emailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileOpenUtils.sendEmail(getActivity(), emailText.getText().toString());
            }
        });
    }

    public void setCustomerDetail(CrmCustomerDetailBean crmCustomerDetailBean) {
        // Only custInfo is used from the detail bean; a null custInfo leaves the current customer
        // shown.
        CrmCustomerInfoBean info = crmCustomerDetailBean.custInfo;

        if (null != info) {
            customerInfo = info;

            bindCustomerInfo();
        }

    }
}
