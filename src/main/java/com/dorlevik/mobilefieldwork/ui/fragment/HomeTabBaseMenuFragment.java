/*
 * Base for menu screens: it collects a list of UserMenuBean entries, draws them as tappable rows
 * in a LinearLayout and turns a tap into an Intent. Subclasses supply the content view, the
 * container inside it and a module code; onViewCreated finds the container, reads the separator
 * height and then calls loadMenus. loadMenus gets the list through getMenuBeans, puts a separator
 * entry at its head, clears the container and adds one view per entry, tagging each row with its
 * bean. handleMenuClick reads that tag back and picks a target by moduleCode, falling back to
 * menuUrl and then to a nested HomeCommonMenuFragment for entries with sub-menus.
 */
package com.dorlevik.mobilefieldwork.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.filedownload.CarApplyConfig;

import com.priletec.rsbaselib.ui.fragment.EHRBaseFragment;
import com.priletec.rsbaselib.utils.EXTRA;
import com.dorlevik.mobilefieldwork.ui.login.OAUser;
import com.dorlevik.mobilefieldwork.ui.login.UserMenuBean;
import com.dorlevik.mobilefieldwork.ui.me.view.activity.MeAboutVersionActivity;
import com.dorlevik.mobilefieldwork.ui.me.MePasswordEditActivity;
import com.dorlevik.mobilefieldwork.ui.me.MeUsageFeedbackActivity;
import com.dorlevik.mobilefieldwork.ui.web.H5WebViewActivity;
import com.dorlevik.mobilefieldwork.ui.work.affair.view.activity.AffairListInBoxActivity;
import com.dorlevik.mobilefieldwork.ui.work.approval.ApprovalListActivity;
import com.dorlevik.mobilefieldwork.ui.work.attend.AttendDakaMainActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.QualaVioActivity;
import com.dorlevik.mobilefieldwork.ui.work.crm.view.activity.WorkCrmHomePageActivity;
import com.dorlevik.mobilefieldwork.ui.work.dailyweek.daily.WorkDailyListActivity;
import com.dorlevik.mobilefieldwork.ui.work.dailyweek.week.WorkWeekListActivity;
import com.dorlevik.mobilefieldwork.ui.work.meeting.WorkMeetingListActivity;
import com.dorlevik.mobilefieldwork.ui.work.notice.view.fragment.NoticeMainFragment;
import com.dorlevik.mobilefieldwork.ui.work.mireto.WorkMireToApproveListFragment;
import com.dorlevik.mobilefieldwork.ui.work.mireto.WorkMireToMainFragment;
import com.dorlevik.mobilefieldwork.ui.work.shifts.WorkShiftsListActivity;
import com.dorlevik.mobilefieldwork.ui.work.shifts.bean.WorkShiftsListBean;
import com.dorlevik.mobilefieldwork.ui.work.workingcircle.WorkCircleListActivity;
import com.dorlevik.mobilefieldwork.ui.work.workschedule.WorkAdjustPbListActivity;
import com.dorlevik.mobilefieldwork.ui.work.workschedule.WorkAdjustQueryActivity;
import com.dorlevik.mobilefieldwork.ui.work.xunjian.PatrolCameraActivity;
import com.dorlevik.mobilefieldwork.ui.work.xunjian.PatrolTaskListActivity;
import com.dorlevik.mobilefieldwork.utils.AppConfigClient;
import com.dorlevik.speconsultation.R;

import app.util.FragmentIntents;

import java.util.ArrayList;

import task.AsyncTaskCallback;
import task.TaskRunner;

import app.util2.IntentExtras;

import log.AppLogger;

/**
 * Title: HomeTabBaseMenuFragment
 * <p>
 * Description:应用中心、个人中心（会员）基类 = 静态菜单功能列表
 *
 */
abstract public class HomeTabBaseMenuFragment extends EHRBaseFragment implements View.OnClickListener {

    /**
     * Set in onViewCreated and read when rows are added; it must be in place before loadMenus
     * delivers its list.
     */
    public LinearLayout menuContainer = null;
    /**
     * Height in pixels of the blank view drawn for each "-" separator entry.
     */
    public int separatorHeight;
    /**
     * Selects which top-level config menu supplies the sub-menus in the default getMenuBeans; a
     * null code matches no entry.
     */
    abstract public String getModuleCode();

    abstract public LinearLayout findMenuContainer(View rootView);

    abstract public View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Container and separator height are both set before loadMenus, since its onPostExecute
        // uses them to build and add the rows.
        menuContainer = findMenuContainer(view);
        this.separatorHeight = getResources().getDimensionPixelSize(R.dimen.rs_media);
        loadMenus();
    }

    public ArrayList<UserMenuBean> getMenuBeans() {
        // Walks the app config's top-level menus and takes the sub-menu list of the first one
        // whose moduleCode equals getModuleCode(); each entry reached needs a non-null moduleCode,
        // because equals is called on it.
        ArrayList<UserMenuBean> menuBeans = AppConfigClient.AppConfigInstance.getInstanceLazy().getMenuList();
        ArrayList<UserMenuBean> subMenuBeans = new ArrayList<>();
        for (UserMenuBean bean : menuBeans) {
            if (bean.moduleCode.equals(getModuleCode())) {
                // ArrayList.clone makes a shallow copy, so the separator that loadMenus inserts
                // goes into this copy and not into the config's own list.
                subMenuBeans = (ArrayList<UserMenuBean>) bean.subMenuList.clone();
                break;
            }
        }
        // With no matching module this is an empty list, and loadMenus then adds no separator and
        // draws no rows.
        return subMenuBeans;
    }

    private View createSeparatorView(int height) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height);
        View v = new View(getActivity());
        v.setLayoutParams(lp);
        return v;
    }

    @Override
    public void onClick(View v) {
        handleMenuClick(v);
    }

    /**
     * 绘制菜单权限列表UI界面
     */
    public void loadMenus() {
        // The callback's doInBackground builds the list and its onPostExecute turns it into views;
        // rows are drawn only once onPostExecute runs.
        TaskRunner.execute(new AsyncTaskCallback<ArrayList<UserMenuBean>>() {
            @Override
            public ArrayList<UserMenuBean> doInBackground(Object... objects) {
                ArrayList<UserMenuBean> beans = getMenuBeans();
                // 在一个模块前面增加分隔符显示
                if (beans != null && beans.size() > 0) {
                    UserMenuBean separatorBean = new UserMenuBean();
                    separatorBean.menuName = "-";
                    beans.add(0, separatorBean);
                }
                return beans;
            }

            @Override
            public void onPostExecute(ArrayList<UserMenuBean> beans) {
                // The container is cleared before the null checks, so a null list or a detached
                // fragment leaves it empty instead of showing old rows.
                getMenuContainerOf(HomeTabBaseMenuFragment.this).removeAllViews();
                // getActivity() is needed below to create the separator and inflate the rows, so a
                // detached fragment stops here.
                if (beans == null || getActivity() == null) {
                    return;
                }
                for (UserMenuBean menuBean : beans) {

                    // 在一个模块前面增加分隔符显示
                    View itemView;
                    // Any entry whose name is exactly "-" becomes a blank gap, including one that
                    // comes from the config.
                    if ("-".equals(menuBean.menuName)) {
                        itemView = createSeparatorView(getSeparatorHeight());
                    } else {
                        itemView = inflateMenuItemFor(HomeTabBaseMenuFragment.this, menuBean);
                        // The bean stored as the tag is what handleMenuClick reads back on a tap;
                        // separators get no tag and no click listener.
                        itemView.setTag(menuBean);
                        itemView.setOnClickListener(HomeTabBaseMenuFragment.this);
                    }

                    getMenuContainerOf(HomeTabBaseMenuFragment.this).addView(itemView);
                }
            }
        });
    }

    public static View inflateMenuItemFor(HomeTabBaseMenuFragment fragment, UserMenuBean menuBean) {
        return fragment.inflateMenuItem(menuBean);
    }

    public final View inflateMenuItem(UserMenuBean menuBean) {
        // Inflated with a null parent, so the row layout's own layout_ attributes are not applied;
        // addView then gives it the container's default params.
        View itemView = LayoutInflater.from(getActivity()).inflate(R.layout.home_tab_base_menu_item_layout, null);

        TextView menuName = (TextView) itemView.findViewById(R.id.home_tab_base_menu_item_name_tv);
        menuName.setText(menuBean.menuName);
        ImageView menuIcon = (ImageView) itemView.findViewById(R.id.home_tab_base_menu_item_icon_img);
        // An icon id of 0 keeps whatever image the row layout already defines.
        if (menuBean.menuIconId != 0) {
            menuIcon.setImageResource(menuBean.menuIconId);
        }
        return itemView;
    }

    public static LinearLayout getMenuContainerOf(HomeTabBaseMenuFragment fragment) {
        return fragment.menuContainer;
    }

    public LinearLayout getMenuContainer() {
        return menuContainer;
    }

    public int getSeparatorHeight() {
        return separatorHeight;
    }

    public final void handleMenuClick(View v) {
        // Only rows built by loadMenus carry a bean tag; any other view reaching here has no tag
        // and is ignored.
        UserMenuBean menuBean = (UserMenuBean) v.getTag();
        if (menuBean == null)
            return;

        new StringBuilder().append("menuBean = ").append(menuBean.toString());
        // This default Intent carries the title extras; branches that call setClass keep them,
        // while branches that assign a new Intent from FragmentIntents drop them.
        Intent intent = new Intent();
        intent.putExtra(EXTRA.Web.USE_PAGE_TITLE, false);
        // 传递菜单名称到web模块
        intent.putExtra(EXTRA.Web.TITLE, menuBean.menuName);

        String moduleCode = menuBean.moduleCode;
        // Each test is written as literal.equals(moduleCode), so a null code matches nothing and
        // falls through to the menuUrl and sub-menu checks.
        if ("check_ios".equals(moduleCode)) {
            // 考勤签到
            intent.setClass(getActivity(), AttendDakaMainActivity.class);
        } else if ("workcircle_ios".equals(moduleCode)) {
            // 工作圈
            intent.setClass(getActivity(), WorkCircleListActivity.class);
        } else if ("notice_pdf_ios".equals(moduleCode)) {
            // Replaces the default Intent, so the title extras set above are lost and only the
            // menu name passed here remains.
            intent = FragmentIntents.createIntent(getActivity(), NoticeMainFragment.class, menuBean.menuName, false);
            intent.putExtra("act_show_back_icon", true);
        } else if ("affair_ios".equals(moduleCode)) {
            // 待办事务 代办我的邮件
            intent.setClass(getActivity(), AffairListInBoxActivity.class);
        } else if ("document_ios".equals(moduleCode)) {
            intent.setClass(getActivity(), ApprovalListActivity.class); // 我的审批
        } else if ("affairs_ribao".equals(moduleCode)) {
            intent.setClass(getActivity(), WorkDailyListActivity.class); // 工作日报
        } else if ("affairs_zhoubao".equals(moduleCode)) {
            intent.setClass(getActivity(), WorkWeekListActivity.class); // 工作周报
        } else if ("customer_ios".equals(moduleCode)) {
            intent.setClass(getActivity(), WorkCrmHomePageActivity.class); // 客户关系管理
        } else if ("schedule_management".equals(moduleCode)) {
            intent.setClass(getActivity(), QualaVioActivity.class); // 行程管理
        } else if ("meeting_management".equals(moduleCode)) {
            intent.setClass(getActivity(), WorkMeetingListActivity.class); // 会议管理
        } else if ("schedule_calendar".equals(moduleCode)) {
            intent = FragmentIntents.createIntent(getActivity(), WorkMireToMainFragment.class, menuBean.menuName); // 我的排班
        } else if ("aec5c5db-5d6b-4a82-802a-398c1324225e".equals(moduleCode)) {
            intent = FragmentIntents.createIntent(getActivity(), WorkMireToApproveListFragment.class, menuBean.menuName); // 排班审批
        } else if ("adminpaiban".equals(moduleCode)) {
            intent.setClass(getActivity(), WorkAdjustPbListActivity.class); // 调班管理(排班管理)
        } else if ("staffpaiban".equals(moduleCode)) {
            intent.setClass(getActivity(), WorkAdjustQueryActivity.class); // 调班申请(排班管理)
        } else if ("jjb_handover".equals(moduleCode)) {
            intent.setClass(getActivity(), WorkShiftsListActivity.class); // 交接班-交班(交接班)
            // WorkShiftsListActivity is shared by handover and takeover; the EXTRA_DATA value is
            // all that tells them apart.
            intent.putExtra(IntentExtras.EXTRA_DATA, WorkShiftsListBean.WORK_SHIFTS_TYPE_HANDOVER);
        } else if ("jjb_takeover".equals(moduleCode)) {
            intent.setClass(getActivity(), WorkShiftsListActivity.class); // 交接班-接班(交接班)
            intent.putExtra(IntentExtras.EXTRA_DATA, WorkShiftsListBean.WORK_SHIFTS_TYPE_TAKEOVER);
        } else if ("patrol_result".equals(moduleCode)) {
            intent.setClass(getActivity(), PatrolTaskListActivity.class); // 巡检结果(巡检)
            // PatrolTaskListActivity is shared by two menu entries: "2" opens it for results, "1"
            // for filling in a record.
            intent.putExtra(IntentExtras.EXTRA_DATA, "2");
        } else if ("patrol_write".equals(moduleCode)) {
            intent.setClass(getActivity(), PatrolTaskListActivity.class); // 填写巡检记录(巡检)
            intent.putExtra(IntentExtras.EXTRA_DATA, "1");
        } else if ("patrol_photograph".equals(moduleCode)) {
            intent.setClass(getActivity(), PatrolCameraActivity.class); // 拍摄现场照(巡检)
        } else if ("work_report".equals(moduleCode)) {

            intent.setClass(getActivity(), H5WebViewActivity.class);
            // For this code the page address comes from the menu entry itself; the fixed-path
            // entries below ignore menuUrl.
            intent.putExtra(EXTRA.Web.URL, menuBean.menuUrl);

            // 参数格式固定 带着两个就行
            String currentUserId = AppConfigClient.AppConfigInstance.getInstanceLazy().getLoginUserId();
            // Values are inserted as given, e.g. id u1 gives "userId=u1&currentUserId=u1".
            String web_params = String.format("userId=%s&currentUserId=%s", currentUserId, currentUserId);
            intent.putExtra(EXTRA.Web.PARAMS, web_params);
        } else if ("vehicle_management_ios".equals(moduleCode)) {

            intent.setClass(getActivity(), H5WebViewActivity.class);
            // This entry ignores menuUrl and always opens the configured vehicle-apply address,
            // sending the user id under the lowercase key "userid".
            intent.putExtra(EXTRA.Web.URL, CarApplyConfig.carApplyUrl);

            String currentUserId = AppConfigClient.AppConfigInstance.getInstanceLazy().getLoginUserId();
            String web_params = String.format("userid=%s", currentUserId);
            intent.putExtra(EXTRA.Web.PARAMS, web_params);
            // Overrides the false set at the top of this method, so this page shows its own title.
            intent.putExtra(EXTRA.Web.USE_PAGE_TITLE, true);
        } else if ("my_info".equals(moduleCode)) {
            // H5我的信息 (个人信息)
            intent.setClass(getActivity(), H5WebViewActivity.class);
            intent.putExtra(EXTRA.Web.URL, "/DorlevikPlatform/H5App/staffInfo/baseInfo.jsp");
            OAUser user = AppConfigClient.AppConfigInstance.getInstanceLazy().getUser();
            // String.format turns a null getter value into the text "null", so a user with no boss
            // name sends bossName=null.
            String webParams = String.format("staffId=%s&postName=%s&bossName=%s",
                    user.getStaffId(), user.getPostName(), user.getBossName());
            intent.putExtra(EXTRA.Web.PARAMS, webParams);
        } else if ("my_sb".equals(moduleCode)) {
            // H5我的社保 (社保公积金)
            intent.setClass(getActivity(), H5WebViewActivity.class);
            intent.putExtra(EXTRA.Web.URL, "/DorlevikPlatform/H5App/staffInfo/shebao.html");
            // Each of these profile pages gets a fixed relative path plus the staff id; any extra
            // fields come from the same OAUser object.
            String webParams = String.format("staffId=%s", AppConfigClient.AppConfigInstance.getInstanceLazy().getUser().getStaffId());
            intent.putExtra(EXTRA.Web.PARAMS, webParams);
        } else if ("my_ggj".equals(moduleCode)) {
            // H5我的公积金 (公积金)
            intent.setClass(getActivity(), H5WebViewActivity.class);
            intent.putExtra(EXTRA.Web.URL, "/DorlevikPlatform/H5App/staffInfo/accumulationFund.html");
            String webParams = String.format("staffId=%s", AppConfigClient.AppConfigInstance.getInstanceLazy().getUser().getStaffId());
            intent.putExtra(EXTRA.Web.PARAMS, webParams);
        } else if ("my_salary".equals(moduleCode)) {
            // H5我的工资 (工资)
            intent.setClass(getActivity(), H5WebViewActivity.class);
            intent.putExtra(EXTRA.Web.URL, "/DorlevikPlatform/H5App/staffInfo/salary.html");
            OAUser user = AppConfigClient.AppConfigInstance.getInstanceLazy().getUser();
            String webParams = String.format("staffId=%s&staffName=%s&userPhoto=%s&job=%s",
                    user.getStaffId(), user.getUserName(), user.getImageUrl(), user.getPostName());
            intent.putExtra(EXTRA.Web.PARAMS, webParams);
        } else if ("my_contract".equals(moduleCode)) {
            // H5我的合同 (合同)
            intent.setClass(getActivity(), H5WebViewActivity.class);
            intent.putExtra(EXTRA.Web.URL, "/DorlevikPlatform/H5App/staffInfo/contract.html");
            OAUser user = AppConfigClient.AppConfigInstance.getInstanceLazy().getUser();
            String webParams = String.format("staffId=%s&staffName=%s&userPhoto=%s",
                    user.getStaffId(), user.getUserName(), user.getImageUrl());
            intent.putExtra(EXTRA.Web.PARAMS, webParams);
        } else if ("fangyi_dk".equals(moduleCode)) {
            //	服务中心-我要点课    服务中心-防疫打卡
            intent.setClass(getActivity(), H5WebViewActivity.class);
            intent.putExtra(EXTRA.Web.URL, menuBean.menuUrl);
            // 参数格式固定
            OAUser user = AppConfigClient.AppConfigInstance.getInstanceLazy().getUser();
            // Sends four values, with struId taken from the user's belonging unit; for example
            // userId u1, staffId s1, userName Ann and struId d1 give
            // "userId=u1&staffId=s1&userName=Ann&struId=d1".
            String web_params = String.format("userId=%s&staffId=%s&userName=%s&struId=%s",
                    user.getUserId(), user.getStaffId(), user.getUserName(), user.getBelongUnitStruId());
            intent.putExtra(EXTRA.Web.PARAMS, web_params);
        } else if ("person_about".equals(moduleCode)) {
            intent.setClass(getActivity(), MeAboutVersionActivity.class); // 关于应用
        } else if ("person_pwd".equals(moduleCode)) {
            intent.setClass(getActivity(), MePasswordEditActivity.class); // 设置-密码管理
        } else if ("person_feedback".equals(moduleCode)) {
            intent.setClass(getActivity(), MeUsageFeedbackActivity.class); // 使用反馈
        } else if (!TextUtils.isEmpty(menuBean.menuUrl)) {
            intent.setClass(getActivity(), H5WebViewActivity.class);
            intent.putExtra(EXTRA.Web.URL, menuBean.menuUrl);

            // 参数格式固定 带着两个就行
            OAUser user = AppConfigClient.AppConfigInstance.getInstanceLazy().getUser();
            // baseId carries the staff id, not a separate field.
            String web_params = String.format("userId=%s&baseId=%s", user.getUserId(), user.getStaffId());
            intent.putExtra(EXTRA.Web.PARAMS, web_params);
        } else {
            ArrayList<UserMenuBean> subMenuList = menuBean.subMenuList;
            // A node with sub-menus opens another HomeCommonMenuFragment that shows just this
            // node's children, one level deeper each time.
            if (subMenuList != null && subMenuList.size() > 0) {
                intent = FragmentIntents.createIntent(getActivity(), HomeCommonMenuFragment.class, menuBean.menuName);
                // The list is stored as an ArrayList, which is what HomeCommonMenuFragment reads
                // back from its arguments under EXTRA_DATA.
                intent.putExtra(IntentExtras.EXTRA_DATA, menuBean.subMenuList);
            }
        }
        // An entry with no known code, no URL and no sub-menus leaves the Intent with no target
        // class; startActivity cannot resolve it, so the failure lands in the catch below and is
        // only logged.
        try {
            startActivity(intent);
        } catch (Exception e) {
            AppLogger.warnWithThrowable("菜单跳转异常.", e);
        }
    }
}
