/*
 * Shows a read-only CRM contact card. newInstance puts the contact bean in the fragment arguments.
 * onViewCreated reads it back, finds the views and loads the sex and relationship string arrays,
 * then bindData fills the texts and bindClickListeners wires the action icons. Each icon passes
 * the contact's mobile, work phone or email to FileOpenUtils, and bindData hides an icon whenever
 * its field is empty. The contacter field is shared state: the click handlers read it when tapped,
 * and onActivityResult may swap it for a returned copy and rebind, or close the host activity.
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

import app.util.FileOpenUtils;
import app.util2.IntentExtras;
import app.util2.ViewFinder;

import com.dorlevik.mobilefieldwork.ui.base.RTBaseFragment;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusContacterBean;
import com.dorlevik.speconsultation.R;

import ixsalor.CrmRemindUtil;

public class WorkCrmContactDetailFragment extends RTBaseFragment {
    public TextView companyText = null;
    public TextView postText = null;
    public TextView mobileText = null;
    public TextView workPhoneText = null;
    public TextView emailText = null;
    public TextView sexText = null;
    public TextView birthdayText = null;
    public TextView hobbyText = null;
    public TextView remarkText = null;
    public TextView relationshipText = null;

    public ImageView msgImage;
    public ImageView mobileImage;
    public ImageView workPhoneImage;
    public ImageView emailImage;

    /**
     * Set from the arguments in onViewCreated and replaced in onActivityResult; it stays null when
     * there are no arguments, and then bindData leaves the views as inflated.
     */
    public CrmCusContacterBean contacter = null;

    /**
     * Paired arrays loaded from resources in onViewCreated. bindData passes each names/values
     * pair, together with the raw sex or relationship field, to CrmRemindUtil.findMatchingValue.
     */
    public String[] sexNames;
    public String[] sexValues;
    public String[] relationshipNames;
    public String[] relationshipValues;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent; the fragment framework attaches the returned view to the
        // container.
        return inflater.inflate(R.layout.work_crm_contact_info_fragment, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            // Uses the same EXTRA_DATA key that newInstance writes with putSerializable.
            this.contacter = (CrmCusContacterBean) getArguments().get(IntentExtras.EXTRA_DATA);
        }
        this.companyText = ViewFinder.find(view, R.id.work_crm_contact_company);
        this.postText = ViewFinder.find(view, R.id.work_crm_contact_post);
        this.mobileText = ViewFinder.find(view, R.id.work_crm_contact_mobile);
        this.workPhoneText = ViewFinder.find(view, R.id.work_crm_contact_work_phone);
        this.emailText = ViewFinder.find(view, R.id.work_crm_contact_email);
        this.sexText = ViewFinder.find(view, R.id.work_crm_contact_sex);
        this.birthdayText = ViewFinder.find(view, R.id.work_crm_contact_birthday);
        this.hobbyText = ViewFinder.find(view, R.id.work_crm_contact_hobby);
        this.remarkText = ViewFinder.find(view, R.id.work_crm_contact_remark);
        this.relationshipText = ViewFinder.find(view, R.id.work_crm_contact_relationship_edit);

        this.msgImage = ViewFinder.find(view, R.id.work_crm_contact_msg_img);
        this.mobileImage = ViewFinder.find(view, R.id.work_crm_contact_mobile_img);
        this.workPhoneImage = ViewFinder.find(view, R.id.work_crm_contact_work_phone_img);
        this.emailImage = ViewFinder.find(view, R.id.work_crm_contact_email_img);

        // These arrays must be loaded before bindData runs below, because it reads them.
        sexNames = getResources().getStringArray(R.array.rs_crm_contacter_sex_name);
        sexValues = getResources().getStringArray(R.array.rs_crm_contacter_sex_values);
        relationshipNames = getResources().getStringArray(R.array.rs_crm_contacter_relationship_name);
        relationshipValues = getResources().getStringArray(R.array.rs_crm_contacter_relationship_values);

        // Data is bound before the listeners. The listeners read contacter only when tapped, so a
        // later rebind needs no new registration.
        bindData();
        bindClickListeners();
    }

    public final void bindData() {
        if (contacter == null) {
            return;
        }
        companyText.setText(this.contacter.customerName);
        postText.setText(this.contacter.contacterPost);
        mobileText.setText(this.contacter.contacterMobilephone);
        workPhoneText.setText(this.contacter.contacterTel);
        emailText.setText(this.contacter.contacterEmail);
        birthdayText.setText(this.contacter.contacterBirth);
        hobbyText.setText(this.contacter.hobby);
        remarkText.setText(this.contacter.contacterDesc);
        sexText.setText(CrmRemindUtil.findMatchingValue(sexNames, sexValues, this.contacter.contacterSex));
        relationshipText.setText(CrmRemindUtil.findMatchingValue(relationshipNames, relationshipValues, this.contacter.relationship));

        // TextUtils.isEmpty treats both null and "" as empty. For example, a contact with mobile
        // "" and tel set hides the SMS and call icons and shows only the work-phone icon.
        if (TextUtils.isEmpty(this.contacter.contacterMobilephone)) {
            this.msgImage.setVisibility(View.GONE);
            this.mobileImage.setVisibility(View.GONE);
        } else {
            this.msgImage.setVisibility(View.VISIBLE);
            this.mobileImage.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(this.contacter.contacterTel)) {
            this.workPhoneImage.setVisibility(View.GONE);
        } else {
            this.workPhoneImage.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(this.contacter.contacterEmail)) {
            this.emailImage.setVisibility(View.GONE);
        } else {
            this.emailImage.setVisibility(View.VISIBLE);
        }
    }

    public final void bindClickListeners() {
        // SMS and the mobile call both use contacterMobilephone, while the work-phone icon dials
        // contacterTel.
        msgImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileOpenUtils.sendSms(getActivity(), contacter.contacterMobilephone);
            }
        });
        mobileImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileOpenUtils.callPhone(getActivity(), contacter.contacterMobilephone);
            }
        });
        workPhoneImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileOpenUtils.callPhone(getActivity(), contacter.contacterTel);
            }
        });
        emailImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileOpenUtils.sendEmail(getActivity(), contacter.contacterEmail);
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result with request code 258 is handled; any other result goes straight to
        // super.
        if (Activity.RESULT_OK == resultCode) {
            if (requestCode == 258) {
                // Defaults to 1 when the extra is absent, which takes the rebind branch below.
                int oprId = data.getIntExtra("extra_data1", 1);
                if (oprId == 2) {
                    // Passes RESULT_OK on to the host activity's caller and closes it, instead of
                    // updating this screen.
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                } else {
                    // Replaces the shared bean with the returned one and refreshes the texts and
                    // icon visibility; the click handlers pick up the new values without
                    // rebinding.
                    contacter = (CrmCusContacterBean) data.getSerializableExtra(IntentExtras.EXTRA_DATA);
                    bindData();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Stores the bean in the arguments under EXTRA_DATA, so it survives fragment re-creation and
     * is read back in onViewCreated.
     */
    public static WorkCrmContactDetailFragment newInstance(CrmCusContacterBean contacter) {
        WorkCrmContactDetailFragment fragment = new WorkCrmContactDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(IntentExtras.EXTRA_DATA, contacter);
        fragment.setArguments(bundle);
        return fragment;
    }
}
