/*
 * Shows a visit record for viewing: the linked customer, contact and business, then title, date,
 * handler, plan, result, address, reminder modes, state and attached photos. The record comes from
 * the arguments bundle in onViewCreated or from setScheduleInfo. fillData copies it into views
 * that initViews must already have found. onClick routes taps on the customer, contact and
 * business names and the address icon to IntentNavigator screens, using ids that fillData
 * collected from the relate list. finishWithResult hands the record and an action code back to the
 * host activity's caller.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.filedownload.IntentNavigator;

import com.dorlevik.mobilefieldwork.ui.base.RTBaseFragment;
import com.dorlevik.mobilefieldwork.ui.view.PhotoGridView;
import com.dorlevik.mobilefieldwork.view.SingleEditLayout;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.WorkQualaVioInfoBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.WorkQualaVioRelateBean;
import com.dorlevik.speconsultation.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.util2.IntentExtras;
import app.util2.ViewFinder;

/**
 * 描述: 客户拜访详情
 */
public class CrmVisitDetailFragment extends RTBaseFragment implements View.OnClickListener {
    public SingleEditLayout cusNameLayout;
    public SingleEditLayout contactNameLayout, contactPhoneLayout, businessLayout, dateLayout, contentLayout, resultLayout;
    public TextView addressTxt;
    public SingleEditLayout nowPhaseLayout, titleLayout, handlerLayout;
    public ImageView stateImg = null, addressImg = null, remindArrowImg = null;
    public ImageView emailImg = null, wechatImg = null;
    public TextView editTxt, delTxt;
    public PhotoGridView photoGridView;

    /**
     * Set from the arguments or from setScheduleInfo. fillData reads it, and finishWithResult
     * sends it back without this class changing it.
     */
    public WorkQualaVioInfoBean scheduleInfo;
    /**
     * Rebuilt as a new list on each fillData when fileId is non-empty; left as it was otherwise.
     */
    public List<String> fileIds = null;
    /**
     * Filled from the relate list in fillData and used by onClick. Each stays null until a
     * matching relate entry is seen.
     */
    public String customerId, contactId, businessId;

    public static CrmVisitDetailFragment newInstance(WorkQualaVioInfoBean info) {
        CrmVisitDetailFragment fragment = new CrmVisitDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(IntentExtras.EXTRA_DATA, info);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns RESULT_OK with scheduleInfo under EXTRA_DATA and the action code under
     * "extra_data1", then finishes the host activity. The meaning of each action code is left to
     * the receiver.
     */
    public void finishWithResult(int action) {
        Intent intent = new Intent();
        intent.putExtra(IntentExtras.EXTRA_DATA, scheduleInfo);
        intent.putExtra("extra_data1", action);
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    public void fillData() {
        // A null record or a null relate list ends the fill before any view is touched, so title,
        // date and the other fields are not shown either.
        if (scheduleInfo == null) return;

        List<WorkQualaVioRelateBean> relateList = scheduleInfo.relateList;
        if (relateList == null) return;

        // Relate types other than "1", "2" and "3" are skipped. If a type repeats, the later entry
        // overwrites the id and text of the earlier one.
        for (WorkQualaVioRelateBean relate : relateList) {
            String type = relate.relateType;
            if ("1".equals(type)) {//客户
                customerId = relate.relateDataId;
                cusNameLayout.setText(relate.relateDataName);
            } else if ("2".equals(type)) {//联系人
                contactId = relate.relateDataId;
                contactNameLayout.setText(relate.relateDataName);
                // The contact's phone comes from the relate entry's char1 field.
                contactPhoneLayout.setText(relate.char1);
            } else if ("3".equals(type)) {//商机
                businessId = relate.relateDataId;
                businessLayout.setText(relate.relateDataName);
            }
        }

        titleLayout.setText(scheduleInfo.title);
        dateLayout.setText(scheduleInfo.startTime);
        handlerLayout.setText(scheduleInfo.handler);

        contentLayout.setText(scheduleInfo.plan);
        resultLayout.setText(scheduleInfo.result);
        addressTxt.setText(scheduleInfo.address);

        // remindMothed is a comma-separated list of mode codes. "1,2" shows both icons and "2"
        // shows only the email icon. An empty string splits into one empty entry, which shows
        // neither.
        List<String> remindList = Arrays.asList(scheduleInfo.remindMothed.split(","));
        updateRemindIcons(remindList);

        // State "3" shows the switch-on icon; any other value, null included, shows switch-off.
        stateImg.setImageResource("3".equals(scheduleInfo.state) ? R.drawable.switch_on_icon : R.drawable.switch_off_icon);
        // fileId is a comma-separated list of file ids passed to the photo grid. With none, the
        // grid is made INVISIBLE, which keeps its space in the layout.
        if (!TextUtils.isEmpty(scheduleInfo.fileId)) {
            fileIds = new ArrayList<>();
            String[] its = scheduleInfo.fileId.split(",");
            fileIds.addAll(Arrays.asList(its));

            photoGridView.setVisibility(View.VISIBLE);
            photoGridView.setPhotos(fileIds);
        } else {
            photoGridView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Must run before fillData, which writes into the views found here. The photo grid is put into
     * browse mode and the reminder arrow is hidden.
     */
    public final void initViews(View contentView) {
        cusNameLayout = ViewFinder.findViewAndClick(contentView, R.id.wqb_crm_visit_cus_name, this);
        contactNameLayout = ViewFinder.findViewAndClick(contentView, R.id.wqb_crm_visit_contact_name, this);
        contactPhoneLayout = ViewFinder.findView(contentView, R.id.wqb_crm_visit_contact_phone);

        businessLayout = ViewFinder.findViewAndClick(contentView, R.id.wqb_crm_visit_business, this);
        dateLayout = ViewFinder.findView(contentView, R.id.wqb_crm_visit_date);

        contentLayout = ViewFinder.findView(contentView, R.id.wqb_crm_visit_content);
        resultLayout = ViewFinder.findView(contentView, R.id.wqb_crm_visit_result);
        addressTxt = ViewFinder.findView(contentView, R.id.wqb_crm_visit_address);


        nowPhaseLayout = ViewFinder.findView(contentView, R.id.wqb_crm_visit_now_phase);
        titleLayout = ViewFinder.findView(contentView, R.id.wqb_crm_visit_title);
        handlerLayout = ViewFinder.findView(contentView, R.id.wqb_crm_visit_handler);
        stateImg = ViewFinder.findView(contentView, R.id.wqb_crm_visit_state_img);

        addressImg = ViewFinder.findViewAndClick(contentView, R.id.wqb_crm_visit_address_img, this);
        wechatImg = ViewFinder.findView(contentView, R.id.work_crm_schedule_wechat);
        emailImg = ViewFinder.findView(contentView, R.id.work_crm_schedule_email);
        remindArrowImg = ViewFinder.findView(contentView, R.id.wqb_crm_visit_remindMothed_arrow);

        remindArrowImg.setVisibility(View.GONE);

        photoGridView = ViewFinder.findView(contentView, R.id.wqb_crm_photo_gridview);
        editTxt = ViewFinder.findViewAndClick(contentView, R.id.wqb_crm_visit_edit_txt, this);
        delTxt = ViewFinder.findViewAndClick(contentView, R.id.wqb_crm_visit_del_txt, this);

        photoGridView.setIsBrowse(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.work_crm_visit_details_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

        // initViews has just run, so fillData can write into the views. With no arguments, the
        // record stays unset until setScheduleInfo is called.
        if (getArguments() != null) {
            scheduleInfo = ((WorkQualaVioInfoBean) getArguments().get(IntentExtras.EXTRA_DATA));
            fillData();
        }
    }

    /**
     * Hides both icons first so modes from an earlier fill do not stay visible, then shows each
     * one named in the list. Codes other than "1" and "2" are ignored.
     */
    public final void updateRemindIcons(List<String> modes) {
        //提醒方式
        wechatImg.setVisibility(View.GONE);
        emailImg.setVisibility(View.GONE);
        for (String mode : modes) {
            if ("1".equals(mode)) {
                wechatImg.setVisibility(View.VISIBLE);
            } else if ("2".equals(mode)) {
                emailImg.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A null record is stored but not filled, leaving the views as they were. A non-null record is
     * filled at once, so this must not be called before onViewCreated has run initViews.
     */
    public void setScheduleInfo(WorkQualaVioInfoBean scheduleInfo) {
        this.scheduleInfo = scheduleInfo;
        if (scheduleInfo != null) {
            fillData();
        }
    }

    @Override
    public void onClick(View v) {
        // Each branch opens a detail screen with the id gathered in fillData. Contact and business
        // are opened with a null first argument and only their id.
        if (v.getId() == R.id.wqb_crm_visit_cus_name) {
            IntentNavigator.openCrmCusDetail(getActivity(), customerId);
        } else if (v.getId() == R.id.wqb_crm_visit_contact_name) {
            IntentNavigator.openCrmContactDetail(getActivity(), null, contactId);
        } else if (v.getId() == R.id.wqb_crm_visit_business) {
            IntentNavigator.openCrmBusinessDetail(getActivity(), null, businessId);
        } else if (v.getId() == R.id.wqb_crm_visit_address_img) {
            // The address is taken from the shown text, trimmed, and passed with request code
            // 4102.
            IntentNavigator.openLocationDefault(getActivity(), 4102, addressTxt.getText().toString().trim());
        }
    }
}
