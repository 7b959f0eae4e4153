/*
 * Shows the CRM home dashboard: a header for the current user, six shortcut buttons to CRM list
 * screens, an add menu in a bottom sheet, and five progress bars for monthly and yearly figures.
 * The user shown is the logged-in user, a user id passed in the intent, or a subordinate picked
 * later. That id is kept in the static CrmRemindUtil.defaultText, which getCurrentUserId and the
 * contact-detail callback read. The HomePageRequest delivers figures through the CrmHomeView
 * setters, which store strings or write text views. onSuccess then parses those values and starts
 * one animation thread per bar, so the setters must run before it.
 */
package com.dorlevik.mobilefieldwork.ui.work.crm.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.priletec.rsbaselib.ui.dialogfragment.RsBottomSelectDialogFragment;
import com.dorlevik.mobilefieldwork.ui.base.RTTitleBarBaseActivity;
import com.dorlevik.mobilefieldwork.ui.contacts.bean.ContactDetailBean;
import com.dorlevik.mobilefieldwork.ui.module.org.OrgSubUserListActivity;
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgUserBean;
import com.dorlevik.mobilefieldwork.ui.view.CircleProgressBar;
import com.dorlevik.mobilefieldwork.ui.view.RectangleProgressBar;
import com.dorlevik.mobilefieldwork.utils.AppConfigClient;
import com.dorlevik.speconsultation.R;

import app.util2.IntentExtras;
import app.util2.ViewFinder;
import app.bottomsheet.BottomSelectItemBean;
import app.callback.ContactDetailCallback;
import contactdetail.ContactDetailPresenter;
import app.crm.request.HomePageRequest;
import ixsalor.CrmRemindUtil;
import app.crm.view.CrmHomeView;
import dialog.OnDialogItemClickListener;
import app.util.ImageCache;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * 描述：crm首页
 */
public class WorkCrmHomePageActivity extends RTTitleBarBaseActivity implements
        View.OnClickListener, CrmHomeView {

    /**
     * Also used as storage: onSuccess parses this view's text as the month target amount, so its
     * text must stay numeric.
     */
    public TextView monthTargetMoney = null;//当月目标额度
    public TextView yearTargetMoney = null;//全年目标额度
    public TextView yearDoneMoney = null;//年度完成金额
    public TextView monthRestDayTxt = null;//距离当月结束还剩天数
    public TextView customerButton = null;
    public TextView contactButton = null;
    public TextView opportunityButton = null;
    public TextView contractButton = null;
    public TextView visitButton = null;
    public TextView userNameTxt = null;
    public TextView userDeptNameTxt = null;
    public TextView subordinateButton = null;
    public ImageView userPhotoView = null;
    public ImageCache imageLoader = null;

    /**
     * Built with this activity as both context and view; initData calls startRequest on it each
     * time the dashboard is reloaded.
     */
    public HomePageRequest presenter = null;
    //-------------------------------------ProgressBar-org-start-------------------------------------------

    //月度进度
    public CircleProgressBar monthDoneCircle = null;
    //年度目标进度（金额）
    public CircleProgressBar yearDoneCircle = null;
    //月度目标额度
    public RectangleProgressBar monthTargetBar = null;
    //月度完成
    public RectangleProgressBar monthDoneBar = null;
    //当月回款金额
    public RectangleProgressBar monthBackMoneyBar = null;
    //进度动画时间间隔
    public int progressDelayMs = 20;
    //ScrollView
    public ScrollView scrollView = null;
    //Dialog
    public RsBottomSelectDialogFragment selectDialog = null;
    //topView
    public ViewGroup topView = null;

    public ViewGroup cusLayout = null;
    /**
     * Used only to post the scroll view height change, which must run after the first layout pass.
     */
    public ViewGroup contentView = null;

    //回款金额
    public String backMoney;
    //回款占比
    public float backMoneyRate;
    //完成金额
    public String completeMoney;
    //完成占比
    public String completeRate;
    //全年目标完成百分比
    public String yearPercentage;
    //完成目标
    public float targetPercent;

    //-------------------------------------ProgressBar-org-end-------------------------------------------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.work_crm_home_page_activity);

        // The add icon and its menu exist only when the app config reports ready; otherwise the
        // title bar has no right action.
        if(AppConfigClient.AppConfigInstance.getInstanceLazy().getReady()) {
            // 右icon
            setTitlebarRightIconBackgroundResource(R.drawable.actionbar_icon_add);
            setTitlebarRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // selectDialog is assigned by setupSelectDialog further down in onCreate, so
                    // it is set before any click on this icon can arrive.
                    selectDialog.show(getSupportFragmentManager(), "RsBottomSelectDialogFragment");
                }
            });
        }

        presenter = new HomePageRequest(this,this);
        imageLoader = ImageCache.getInstance();

        // initView must come first: initListener and the header setup below use fields that stay
        // null until views are found.
        initView();
        initListener();
        setupSelectDialog();

        // An empty or missing id means the logged-in user; otherwise the id names another user,
        // whose photo and name load asynchronously.
        String dataId = getIntent().getStringExtra(IntentExtras.EXTRA_DATA);
        if (TextUtils.isEmpty(dataId)) {
            // Set before initData, because the request reads the user id back through
            // getCurrentUserId.
            CrmRemindUtil.defaultText = mOAUser.getUserId();
            imageLoader.loadImage(userPhotoView, mOAUser.getImageUrl(), mOAUser.getUserName());
            userNameTxt.setText(mOAUser.getUserName());
            userDeptNameTxt.setText(mOAUser.getDeptName());
        } else {
            CrmRemindUtil.defaultText = dataId;
            loadContactDetail();
        }
        initData();

        String restDayTips = getString(R.string.work_crm_home_page_rest_day_txt, getRestDayOfMonth());
        monthRestDayTxt.setText(restDayTips);//当月剩余天数
        // Posted so it runs after layout; before that, getHeight returns 0 for both views.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                // The scroll view's new height is its own measured height plus the top view's,
                // e.g. 900 + 300 = 1200 px.
                int topHeight = topView.getHeight() + scrollView.getHeight();
                scrollView.getLayoutParams().height = topHeight;
                scrollView.requestLayout();
            }
        });
    }

    //获取当月还剩下几天
    public int getRestDayOfMonth() {
        // Counts today as one of the remaining days: on the 28th of a 30-day month, 30 - 28 + 1 =
        // 3, and on the last day the result is 1.
        Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DATE);
        int endDay = c.getActualMaximum(Calendar.DATE);//获取最后一天
        return endDay - day + 1;
    }

    public final void initData() {
        // The loading dialog shown here is dismissed in onFinish.
        showLoadingDialog();
        presenter.startRequest();
    }

    /**
     * All six buttons share onClick, which chooses the target screen by view id.
     */
    public final void initListener() {
        customerButton.setOnClickListener(this);
        contactButton.setOnClickListener(this);
        opportunityButton.setOnClickListener(this);
        contractButton.setOnClickListener(this);
        visitButton.setOnClickListener(this);
        subordinateButton.setOnClickListener(this);
    }

    public final void initView() {
        topView = (ViewGroup) ViewFinder.findView(this, R.id.work_crm_top_view);
        cusLayout = (ViewGroup) ViewFinder.findView(this, R.id.work_crm_cus_layout);
        contentView = (ViewGroup) ViewFinder.findView(this,R.id.work_crm_content_view);
        scrollView = (ScrollView) ViewFinder.findView(this, R.id.work_crm_home_scrollview);
        monthTargetMoney = (TextView) ViewFinder.findView(this, R.id.crm_month_target_money);//当月目标额度
        yearTargetMoney = (TextView) ViewFinder.findView(this, R.id.crm_year_target_money);//年度目标额度
        yearDoneMoney = (TextView) ViewFinder.findView(this, R.id.crm_year_done_money);//年度完成额度
        monthRestDayTxt = (TextView) ViewFinder.findView(this, R.id.crm_month_rest_day_txt);//当月剩余天数
        monthDoneCircle = (CircleProgressBar) (findViewById(R.id.crm_month_done_cb));
        yearDoneCircle = (CircleProgressBar) (findViewById(R.id.crm_year_done_cb));
        monthTargetBar = (RectangleProgressBar) (findViewById(R.id.crm_month_target_rb));
        monthDoneBar = (RectangleProgressBar) (findViewById(R.id.crm_month_done_rb));
        monthBackMoneyBar = (RectangleProgressBar) (findViewById(R.id.crm_month_back_money_rb));
        customerButton = (TextView) ViewFinder.findView(this, R.id.work_crm_customer);
        contactButton = (TextView) ViewFinder.findView(this, R.id.work_crm_contact);
        opportunityButton = (TextView) ViewFinder.findView(this, R.id.work_crm_opportunity);
        contractButton = (TextView) ViewFinder.findView(this, R.id.work_crm_contract);
        visitButton = (TextView) ViewFinder.findView(this, R.id.work_crm_visit);
        //用户
        userNameTxt = (TextView) ViewFinder.findView(this, R.id.work_crm_user_name);
        userDeptNameTxt = (TextView) ViewFinder.findView(this, R.id.work_crm_user_DeptName);
        subordinateButton = (TextView) ViewFinder.findView(this, R.id.work_crm_subordinate);
        userPhotoView = (ImageView) ViewFinder.findView(this, R.id.work_crm_user_photo);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result is dropped before data is touched, so a cancelled picker with no data
        // intent is ignored.
        if (resultCode != RESULT_OK) return;
        // 2049 is the request code used when opening the subordinate picker in onClick.
        if (requestCode == 2049) {
            OrgUserBean user = (OrgUserBean) data.getSerializableExtra(IntentExtras.EXTRA_DATA);
            if (user != null) {
                imageLoader.loadImage(userPhotoView, user.getUserPhoto(), user.getUserName());
                userNameTxt.setText(user.getUserName());
                userDeptNameTxt.setText(user.getDeptName());
                // Switches the shared user id to the picked subordinate, then reloads every
                // dashboard figure for that user.
                CrmRemindUtil.defaultText = user.getUserId();
                initData();
            }
        }
    }

    @Override
    public String getCurrentUserId() {
        // Returns whichever id was stored last: the logged-in user, the intent id, or a picked
        // subordinate.
        return CrmRemindUtil.defaultText;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        // Views with an id not listed here do nothing.
        switch (v.getId()) {
            //客户
            case R.id.work_crm_customer:
                intent = new Intent(this, WorkCrmCusInfoListActivity.class);
                startActivity(intent);
                break;
            //联系人
            case R.id.work_crm_contact:
                intent = new Intent(this, WorkCrmContactListActivity.class);
                startActivity(intent);
                break;
            //业务机会
            case R.id.work_crm_opportunity:
                intent = new Intent(this, WorkCrmBusinessListActivity.class);
                startActivity(intent);
                break;
            //合同
            case R.id.work_crm_contract:
                intent = new Intent(this, WorkCrmContractActivity.class);
                startActivity(intent);
                break;
            //联系记录
            case R.id.work_crm_visit:
                intent = new Intent(this, WorkCrmVisitActivity.class);
                startActivity(intent);
                break;
            //下属
            case R.id.work_crm_subordinate:
                intent = new Intent(this, OrgSubUserListActivity.class);
                // The only screen opened for a result; onActivityResult handles its reply under
                // the same code.
                startActivityForResult(intent, 2049);
                break;
        }
    }

    @Override
    public void onSuccess(String resultData) {
        // A value that does not parse throws NumberFormatException, and the catch ends the method
        // quietly, so none of the animations start.
        try {
            // A null or empty rate counts as 0.
            final float completeRate = Float.valueOf(TextUtils.isEmpty(this.completeRate) ? "0" : this.completeRate);
            // Strips the percent sign, e.g. "45.5%" becomes "45.5", and writes the stripped string
            // back to the field.
            yearPercentage = yearPercentage.replace("%","");
            final float yearPercentage = Float.valueOf(TextUtils.isEmpty(this.yearPercentage) ? "0" : this.yearPercentage);
            // Reads the on-screen text; setTargetMoney has already turned an empty value into "0".
            final float monthTargetMoney = Float.valueOf(TextUtils.isEmpty(this.monthTargetMoney.getText().toString()) ? "0" : this.monthTargetMoney.getText().toString());
            final float backMoney = Float.valueOf(TextUtils.isEmpty(this.backMoney) ? "0" : this.backMoney);
            // Collection as a percentage of the month target, e.g. 3000 / 12000 * 100 = 25. A zero
            // target gives a rate of 0, like the target bar, since no percentage of it can be
            // taken.
            backMoneyRate = monthTargetMoney == 0 ? 0 : backMoney / monthTargetMoney * 100;
            // The target bar is a full 100 whenever any positive target exists, and 0 otherwise.
            targetPercent = monthTargetMoney > 0 ? 100 : 0;
            // maxProgress is the larger of completion rate and target: with completion 130 the
            // target bar fills 100/130 of its length; with completion 60 the max stays 100.
            float maxProgress = completeRate;
            if(maxProgress <= targetPercent){
                maxProgress = targetPercent;
            }

            // All five bars share one maxProgress, so their lengths compare on one scale; each
            // call starts its own thread.
            animateMonthDoneCircle(completeRate,maxProgress);
            animateMonthTargetBar(targetPercent,maxProgress);
            animateMonthDoneBar(completeRate,maxProgress);
            animateBackMoneyBar(backMoneyRate,maxProgress);
            animateYearDoneCircle(yearPercentage,maxProgress);
        }catch (Exception e){
        }
    }

    @Override
    public void onFinish() {
        // Pairs with showLoadingDialog in initData.
        dissLoadingDialog();
    }

    @Override
    public void setTargetMoney(String targetMoney) {
        // An empty string becomes "0" so onSuccess can parse the view's text as a number.
        this.monthTargetMoney.setText("".equals(targetMoney)?"0":targetMoney);
    }

    @Override
    public void setYearTarget(String yearTarget) {
        this.yearTargetMoney.setText("".equals(yearTarget)?"0":yearTarget);
    }

    @Override
    public void setYearContractMoney(String yearContrctMoney) {
        this.yearDoneMoney.setText("".equals(yearContrctMoney)?"0":yearContrctMoney);
    }

    @Override
    public void setYearPercentage(String yearPercentage) {
        // Stored raw, possibly with a percent sign, which onSuccess removes before parsing.
        this.yearPercentage = yearPercentage;
    }

    @Override
    public void setCompleteRate(String rate) {
        // Read and parsed by onSuccess, where a null or empty value counts as 0.
        completeRate = rate;
    }

    @Override
    public void setBackMoney(String backMoney) {
        // Parsed in onSuccess and divided by the month target to give backMoneyRate.
        this.backMoney = backMoney;
    }

    @Override
    public void setCompleteMoney(String completeMoney) {
        this.completeMoney = completeMoney;
    }

    /**
     * Uses a separate presenter; its callback takes the user id from the shared static field and
     * fills the header on completion.
     */
    public final void loadContactDetail() {
        showLoadingDialog();

        ContactDetailPresenter detailPresenter = new ContactDetailPresenter(this, new ContactDetailCallback() {
            @Override
            public String getOtherUserId4ContactDetail() {
                return CrmRemindUtil.defaultText;
            }

            @Override
            public void onFinish4ContactDetailBean(ContactDetailBean bean) {
                // The spinner is dismissed before the null check, so a null bean still hides it
                // and leaves the header unchanged.
                dissLoadingDialog();
                if (bean == null) return;

                imageLoader.loadImage(userPhotoView, bean.getUserPhoto(), bean.getUserName());

                userNameTxt.setText(bean.getUserName());
                userDeptNameTxt.setText(bean.getDeptName());
            }
        });
        detailPresenter.load();
    }
    /**
     * 初始化添加菜单选择框
     */
    public final void setupSelectDialog() {
        // List order sets the index passed to onDialogFragmentItemClick, 0 customer through 4
        // visit; the switch below must keep the same order.
        ArrayList<BottomSelectItemBean> itemBeanList = new ArrayList<>();
        BottomSelectItemBean itemBean = new BottomSelectItemBean();
        itemBean.setIconId(R.drawable.work_crm_customer);
        itemBean.setContentStr(getString(R.string.work_crm_customer_txt));
        itemBeanList.add(itemBean);

        BottomSelectItemBean itemBean2 = new BottomSelectItemBean();
        itemBean2.setIconId(R.drawable.work_crm_contact);
        itemBean2.setContentStr(getString(R.string.work_crm_contact_txt));
        itemBeanList.add(itemBean2);

        BottomSelectItemBean itemBean3 = new BottomSelectItemBean();
        itemBean3.setIconId(R.drawable.work_crm_opportunity);
        itemBean3.setContentStr(getString(R.string.work_crm_business_txt));
        itemBeanList.add(itemBean3);

        BottomSelectItemBean itemBean4 = new BottomSelectItemBean();
        itemBean4.setIconId(R.drawable.work_crm_contract);
        itemBean4.setContentStr(getString(R.string.work_crm_contract_txt));
        itemBeanList.add(itemBean4);

        BottomSelectItemBean itemBean5 = new BottomSelectItemBean();
        itemBean5.setIconId(R.drawable.crm_schedule_add_visit_icon);
        itemBean5.setContentStr(getString(R.string.work_crm_visit_txt));
        itemBeanList.add(itemBean5);

        selectDialog = new RsBottomSelectDialogFragment();
        selectDialog.setItems(itemBeanList);
        selectDialog.setOnItemClickListener(new OnDialogItemClickListener() {
            @Override
            public void onDialogFragmentItemClick(int i) {
                Intent intent;
                // Indices outside 0 to 4 start nothing.
                switch (i) {
                    case 0:
                        // 添加客户
                        intent=new Intent(WorkCrmHomePageActivity.this, WorkCrmCusEditActivity.class);
                        startActivity(intent);
                        break;
                    case 1:
                        // 添加联系人
                        intent=new Intent(WorkCrmHomePageActivity.this, WorkCrmContactEditActivity.class);
                        startActivity(intent);
                        break;
                    case 2:
                        // 添加业务机会
                        intent=new Intent(WorkCrmHomePageActivity.this, CrmBusinessEditActivity.class);
                        startActivity(intent);
                        break;
                    case 3:
                        // 添加合同
                        intent=new Intent(WorkCrmHomePageActivity.this, CrmContractEditActivity.class);
                        startActivity(intent);
                        break;
                    case 4:
                        // 添加联系记录
                        intent=new Intent(WorkCrmHomePageActivity.this, CrmVisitEditActivity.class);
                        startActivity(intent);
                        break;
                }
            }
        });

    }


    /**
     * Steps progress from 0 upward by 1 every progressDelayMs (20 ms) while it does not exceed
     * value: a value of 25 draws 26 steps, 0 to 25, in about 520 ms; 25.5 also stops at 25, and a
     * negative value draws nothing.
     */
    public final void animateMonthTargetBar(final float value, float maxProgress) {

        monthTargetBar.setMaxProgress(maxProgress);

        // Runs off the UI thread, hence setProgressNotInUiThread; each call starts a new thread,
        // so reloading after picking a subordinate can run a second loop on the same bar.
        new Thread() {
            @Override
            public void run() {
                float progress = 0;
                while (progress <= value) {
                    monthTargetBar.setProgressNotInUiThread(progress);
                    progress += 1;
                    try {
                        Thread.sleep(progressDelayMs);
                    } catch (InterruptedException e) {
                        // An interrupt only skips the rest of that sleep; the loop keeps stepping.
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }


    /**
     * Same stepping as animateMonthTargetBar, driven by the month completion rate.
     */
    public final void animateMonthDoneCircle(final float value, float maxProgress) {

        monthDoneCircle.setMaxProgress(maxProgress);
        new Thread() {
            @Override
            public void run() {
                float progress = 0;
                while (progress <= value) {
                    monthDoneCircle.setProgressNotInUiThread(progress);
                    progress += 1;
                    try {
                        Thread.sleep(progressDelayMs);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    /**
     * Same stepping, driven by the yearly percentage but scaled by the monthly maxProgress passed
     * from onSuccess.
     */
    public final void animateYearDoneCircle(final float value, float maxProgress){

        yearDoneCircle.setMaxProgress(maxProgress);
        new Thread(){
            @Override
            public void run() {
                float progress = 0;
                while(progress <= value){
                    yearDoneCircle.setProgressNotInUiThread(progress);
                    progress += 1;
                    try {
                        Thread.sleep(progressDelayMs);
                    }catch (InterruptedException e){
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }
    /**
     * 回款进度
     */
    public final void animateBackMoneyBar(final float value, float maxProgress) {

        // Draws the collection rate, e.g. 3000 collected against a 12000 target gives 25 steps on
        // the shared scale.
        monthBackMoneyBar.setMaxProgress(maxProgress);

        new Thread() {
            @Override
            public void run() {
                float progress = 0;
                while (progress <= value) {
                    monthBackMoneyBar.setProgressNotInUiThread(progress);
                    progress += 1;
                    try {
                        Thread.sleep(progressDelayMs);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }


    /**
     * 月完成进度
     */
    public final void animateMonthDoneBar(final float value, float maxProgress) {

        // Draws the same completion rate as the month circle, on the same maxProgress.
        monthDoneBar.setMaxProgress(maxProgress);

        new Thread() {
            @Override
            public void run() {
                float progress = 0;
                while (progress <= value) {
                    monthDoneBar.setProgressNotInUiThread(progress);
                    progress += 1;
                    try {
                        Thread.sleep(progressDelayMs);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }


}
