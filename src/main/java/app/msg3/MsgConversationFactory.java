/*
 * Turns unread-count data and message type codes into rows of a message conversation list.
 * buildConversations reads the app menu configuration, takes the submenu of the works module and
 * adds one row per recognised message submenu, in submenu order. Each of those rows gets a title,
 * an icon and an unread count from the counts bean. createConversation maps one message type code
 * to a row with type, title and icon but no count, and falls back to the system-message row.
 * Titles come from string resources through the global application context.
 */
package app.msg3;

import android.content.Context;

import com.dorlevik.mobilefieldwork.ui.login.UserMenuBean;
import com.dorlevik.mobilefieldwork.ui.msg.bean.MsgConversationBean;
import com.dorlevik.mobilefieldwork.ui.msg.bean.MsgNumMsgBean;
import com.dorlevik.mobilefieldwork.utils.AppConfigClient;
import com.dorlevik.speconsultation.R;

import app.util.AppGlobal;

import java.util.ArrayList;
import java.util.List;

public class MsgConversationFactory {
    /**
     * 根据菜单配置和未读数生成消息会话列表
     */
    public static List<MsgConversationBean> buildConversations(MsgNumMsgBean bean) {
        List<MsgConversationBean> data = new ArrayList<>();
        // A null counts bean yields an empty list without reading the menu configuration.
        if (null == bean) {
            return data;
        }

        Context pContext = AppGlobal.getInstance().getContext();
        try {
            // Any exception from here through the loop is caught below, and the method then
            // returns the rows added before the failure.
            ArrayList<UserMenuBean> allMenuList = AppConfigClient.AppConfigInstance.getInstanceLazy().getMenuList();
            // If no top-level menu matches the works module code, this empty list stays in place
            // and no rows are produced.
            ArrayList<UserMenuBean> menuList = new ArrayList<>();
            for (UserMenuBean item : allMenuList) {
                if (item.moduleCode.equals(AppConfigClient.AppConfigInstance.getWorksModuleCode())) {
                    // The first matching menu wins, and its submenu order becomes the row order.
                    menuList = item.subMenuList;
                    break;
                }
            }

            //显示菜单中配置的消息类型及其未读数量
            for (UserMenuBean menuBean : menuList) {
                // Codes are compared against fixed values: an unknown code adds no row, and a
                // repeated code adds a row each time. Example: submenus [notice_message,
                // affair_message] yield a NOTICE row with getUnreadNoticeNum, then an AFFAIR row
                // with getAffairNum.
                String menuCode = menuBean.moduleCode;
                if ("affair_message".equals(menuCode)) {
                    MsgConversationBean msgBean = new MsgConversationBean();
                    msgBean.setMsgType(MsgConversationBean.MsgType.AFFAIR);
                    msgBean.setTitle(pContext.getString(R.string.home_msg_item_affair));
                    msgBean.setImgFilePath(R.mipmap.home_tab_icon_affair_ios);
                    msgBean.setUnReadMsgCount(bean.getAffairNum());
                    data.add(msgBean);
                } else if ("approve_message".equals(menuCode)) {
                    MsgConversationBean msgBean = new MsgConversationBean();
                    msgBean.setMsgType(MsgConversationBean.MsgType.APPROVE);
                    msgBean.setTitle(pContext.getString(R.string.home_msg_item_approve));
                    msgBean.setImgFilePath(R.mipmap.home_tab_icon_document_ios);
                    msgBean.setUnReadMsgCount(bean.getApproveNum());
                    data.add(msgBean);
                } else if ("daily_message".equals(menuCode)) {
                    MsgConversationBean msgBean = new MsgConversationBean();
                    msgBean.setMsgType(MsgConversationBean.MsgType.DAILY);
                    msgBean.setTitle(pContext.getString(R.string.home_msg_item_daily));
                    msgBean.setImgFilePath(R.mipmap.home_tab_icon_affairs_ios);
                    msgBean.setUnReadMsgCount(bean.getDailyNum());
                    data.add(msgBean);
                } else if ("process_message".equals(menuCode)) {
                    MsgConversationBean msgBean = new MsgConversationBean();
                    msgBean.setMsgType(MsgConversationBean.MsgType.WORKFLOW);
                    msgBean.setTitle(pContext.getString(R.string.home_msg_item_workflow));
                    msgBean.setImgFilePath(R.mipmap.home_tab_icon_process_ios);
                    msgBean.setUnReadMsgCount(bean.getWorkFlowNum());
                    data.add(msgBean);
                } else if ("notice_message".equals(menuCode)) {
                    MsgConversationBean msgBean = new MsgConversationBean();
                    msgBean.setMsgType(MsgConversationBean.MsgType.NOTICE);
                    msgBean.setTitle(pContext.getString(R.string.home_msg_item_notice));
                    msgBean.setImgFilePath(R.mipmap.home_tab_icon_notice_h5_ios);
                    msgBean.setUnReadMsgCount(bean.getUnreadNoticeNum());
                    data.add(msgBean);
                } else if ("dd7a8e2c-50d3-42ad-8671-4addf6e46c12".equals(menuCode)) {
                    MsgConversationBean msgBean = new MsgConversationBean();
                    msgBean.setMsgType(MsgConversationBean.MsgType.TIAOBAN_APPROVE);
                    msgBean.setTitle(menuBean.menuName);
                    msgBean.setImgFilePath(R.mipmap.menu_id_system_message);
                    msgBean.setUnReadMsgCount(bean.getTiaobanApproveNum());
                    data.add(msgBean);
                }
            }
        } catch (Exception e) {
            new Throwable(e);
        }
        // Also reached after a caught exception, in which case the list holds only the rows built
        // before it.
        return data;
    }

    /**
     * 判断是否消息助手类型
     */
    public static boolean isMessageAssistant(String msgType) {
        // Calling equals on the constants makes a null type return false rather than throwing.
        return "message_assistant".equals(msgType) || "dorlevik20230608".equals(msgType);
    }

    /**
     * 创建消息会话窗列表项数据
     *
     * @return 消息会话
     */
    public static MsgConversationBean createConversation(String msgType) {
        // No branch sets an unread count; only type, title and icon are filled.
        MsgConversationBean msgBean = new MsgConversationBean();
        Context pContext = AppGlobal.getInstance().getContext();
        // Branches are tested in order and the first match wins: "10_1" gives APPROVE, "5_2" gives
        // NOTICE and "wf_leave" gives WORKFLOW.
        if ("10".equals(msgType)
                || "10_1".equals(msgType)
                || "10_2".equals(msgType)
        ) { // 待办（待审批）
            msgBean.setMsgType(MsgConversationBean.MsgType.APPROVE);
            msgBean.setTitle(pContext.getString(R.string.home_msg_item_approve));
            msgBean.setImgFilePath(R.mipmap.home_tab_icon_document_ios);
        } else if ("5".equals(msgType) || "5_2".equals(msgType)) { // 公告
            msgBean.setMsgType(MsgConversationBean.MsgType.NOTICE);
            msgBean.setTitle(pContext.getString(R.string.home_msg_item_notice));
            msgBean.setImgFilePath(R.mipmap.home_tab_icon_notice_h5_ios);
        } else if ("11".equals(msgType)) { // 日常（下级消息）
            msgBean.setMsgType(MsgConversationBean.MsgType.DAILY);
            msgBean.setTitle(pContext.getString(R.string.home_msg_item_daily));
            msgBean.setImgFilePath(R.mipmap.home_tab_icon_affairs_ios);
        } else if (msgType.startsWith("wf_")) { // 流程
            msgBean.setMsgType(MsgConversationBean.MsgType.WORKFLOW);
            msgBean.setTitle(pContext.getString(R.string.home_msg_item_workflow));
            msgBean.setImgFilePath(R.mipmap.home_tab_icon_process_ios);
        } else if (msgType.startsWith("6")
                ||
                (msgType.startsWith("9") && !"99".equals(msgType))
        ) { // 事务（待办事宜：日常待办、流程待办）
            // Reached for codes starting with "6" (e.g. "61") or with "9" except exactly "99". So
            // "9" or "98" become AFFAIR, while "99" falls through to the system-message branch.
            msgBean.setMsgType(MsgConversationBean.MsgType.AFFAIR);
            msgBean.setTitle(pContext.getString(R.string.home_msg_item_affair));
            msgBean.setImgFilePath(R.mipmap.home_tab_icon_affair_ios);
        } else if ("20".contains(msgType)) { // 巡检消息
            msgBean.setMsgType(MsgConversationBean.MsgType.INSPECT);
            msgBean.setTitle(pContext.getString(R.string.home_msg_item_inspect_num));
            msgBean.setImgFilePath(R.mipmap.home_tab_icon_document_ios);
        } else if ("21".contains(msgType)) { // 巡检结果消息
            msgBean.setMsgType(MsgConversationBean.MsgType.INSPECTRESULT);
            msgBean.setTitle(pContext.getString(R.string.home_msg_item_inspect_result_num));
            msgBean.setImgFilePath(R.mipmap.home_tab_icon_document_ios);
        }
        else if("27".contains(msgType)){//会议管理
            msgBean.setMsgType(MsgConversationBean.MsgType.MEETING);
            msgBean.setTitle(pContext.getString(R.string.home_msg_item_meeting_num));
            msgBean.setImgFilePath(R.mipmap.home_tab_icon_meeting_management);
        }
        else if("28".contains(msgType)){//交接班
            msgBean.setMsgType(MsgConversationBean.MsgType.CHANGESHIFTS);
            msgBean.setTitle(pContext.getString(R.string.home_msg_item_change_shifts_num));
            msgBean.setImgFilePath(R.mipmap.home_tab_icon_jjb_management);
        }
        else if("23".equals(msgType)){
            // Here the TIAOBAN_APPROVE title comes from a string resource, whereas
            // buildConversations uses the menu's menuName.
            msgBean.setMsgType(MsgConversationBean.MsgType.TIAOBAN_APPROVE);
            msgBean.setTitle(pContext.getString(R.string.home_msg_item_tiaoban_approve));
            msgBean.setImgFilePath(R.mipmap.menu_id_system_message);
        } else if ("99".equals(msgType)) { // 系统消息
            msgBean.setMsgType(MsgConversationBean.MsgType.SYS_MSG);
            msgBean.setTitle(pContext.getString(R.string.home_msg_item_system));
            msgBean.setImgFilePath(R.mipmap.menu_id_system_message);
        } else { // 其它消息
            // Any unmatched code gets the same row as "99", so a displayable entry is always
            // returned.
            msgBean.setMsgType(MsgConversationBean.MsgType.SYS_MSG);
            msgBean.setTitle(pContext.getString(R.string.home_msg_item_system));
            msgBean.setImgFilePath(R.mipmap.menu_id_system_message);
        }

        return msgBean;
    }
}
