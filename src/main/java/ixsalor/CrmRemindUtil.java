/*
 * Helpers for the visit-reminder screen. They format a distance given in metres for display, build
 * the fixed list of reminder channels, join the codes of the selected channels, and look up a
 * value by key in two parallel arrays. createRemindTypes reads its strings through the global
 * application context, and joinSelectedMethods works on the remindMothed codes of that list.
 */
package ixsalor;

import android.content.Context;
import android.text.TextUtils;

import com.dorlevik.mobilefieldwork.ui.work.crm.schedule.bean.CrmRemindTypeItemBean;
import com.dorlevik.speconsultation.R;

import java.util.ArrayList;

import app.util.AppGlobal;

/**
 * 拜访提醒工具类
 */
public class CrmRemindUtil {

    public static String defaultText = "";

    /***
     * 获取定位偏移距离描述
     */
    public static String formatDistance(String sourceDis) {
        if (TextUtils.isEmpty(sourceDis)) {
            return "";
        } else {
            // Double.valueOf throws NumberFormatException for non-numeric text, so callers must
            // pass a number or an empty string.
            double distance = Double.valueOf(sourceDis);
            if (distance < 1000) {
                return Math.round(distance) + "米";
            } else {
                // Kilometres are rounded to one decimal: 1234 gives round(12.34) = 12, then 1.2千米.
                // 999.6 stays in metres and prints 1000米.
                return Math.round(distance / 1000 * 10) / 10.0 + "千米";
            }
        }
    }

    /***
     * 创建短信、email、微信
     *
     */
    public static ArrayList<CrmRemindTypeItemBean> createRemindTypes() {
        ArrayList<CrmRemindTypeItemBean> tempList = new ArrayList<>();
        Context ctx = AppGlobal.getInstance().getContext();

        // 短信
        CrmRemindTypeItemBean workSmsItem = new CrmRemindTypeItemBean();
        workSmsItem.title = ctx.getString(R.string.work_crm_remind_phone_txt);
        workSmsItem.remark = ctx.getString(R.string.work_crm_remind_phone_remark);
        workSmsItem.ImgResId = R.drawable.work_crm_schedule_phone;
        // The SMS entry, code "0", starts selected and is flagged as forced. The other two entries
        // leave those flags unset here.
        workSmsItem.remindMothed = "0";
        workSmsItem.isSelected = true;
        workSmsItem.isForceSelected = true;
        tempList.add(workSmsItem);

        // 微信
        CrmRemindTypeItemBean workWechatItem = new CrmRemindTypeItemBean();
        workWechatItem.title = ctx.getString(R.string.work_crm_remind_wechat_txt);
        workWechatItem.remark = ctx.getString(R.string.work_crm_remind_wechat_remark);
        workWechatItem.ImgResId = R.drawable.work_crm_schedule_wechat;
        workWechatItem.remindMothed = "1";
        tempList.add(workWechatItem);

        // Email
        CrmRemindTypeItemBean workEmailItem = new CrmRemindTypeItemBean();
        workEmailItem.title = ctx.getString(R.string.work_crm_remind_email_txt);
        workEmailItem.remark = ctx.getString(R.string.work_crm_remind_email_remark);
        workEmailItem.ImgResId = R.drawable.work_crm_schedule_email;
        workEmailItem.remindMothed = "2";
        tempList.add(workEmailItem);

        return tempList;
    }

    /**
     * The remindMothed codes of the selected types, comma-joined in list order: selected "0" and
     * "2" give "0,2". With nothing selected the current value is returned.
     */
    public static String joinSelectedMethods(ArrayList<CrmRemindTypeItemBean> types, String current) {
        StringBuilder builder = new StringBuilder();
        for (CrmRemindTypeItemBean type : types) {
            if (type.isSelected) {
                builder.append(type.remindMothed).append(",");
            }
        }
        // lastIndexOf strips only the trailing comma added after the last code.
        return builder.length() > 0 ? builder.substring(0, builder.lastIndexOf(",")) : current;
    }

    /**
     * 根据key取对应的值
     *
     * @param valsAry 值数组
     * @param keysAry 与值数组一一对应的key数组
     * @param key 要查找的key
     * @return 匹配的值，未找到时返回空字符串
     */
    public static String findMatchingValue(String[] valsAry, String[] keysAry, String key) {
        if (TextUtils.isEmpty(key)) return "";
        // The loop runs over the length of valsAry, so keysAry must be at least as long. The first
        // matching key wins, and an empty or null key returns "" at once.
        for (int i = 0; i < valsAry.length; i++) {
            if (keysAry[i].equals(key)) {
                return valsAry[i];
            }
        }
        return "";
    }

}
