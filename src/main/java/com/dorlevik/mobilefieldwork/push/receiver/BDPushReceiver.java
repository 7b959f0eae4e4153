/*
 * Receives Baidu push callbacks, most of which only write to logcat. When a notification arrives
 * or is tapped, its title, description and the "extras" field of its custom content are copied
 * into a Bundle under the JPush key names that PushDataBean.parsePushMsg reads, so Baidu messages
 * share the JPush parsing. An arriving notification is parsed and cached; a tapped one is parsed
 * and its target screen opened. onListTags deletes every listed tag except the user's alias.
 */
package com.dorlevik.mobilefieldwork.push.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushManager;
import com.dorlevik.mobilefieldwork.push.bean.PushDataBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ImCacheHelper;
import log.AppLogger;
import unnamed.PushAliasUtils;
import unnamed.PushReceiverBase;

public class BDPushReceiver extends PushReceiverBase {


    @Override
    public void onBind(Context context, int errorCode, String appId,
                       String userId, String channelId, String requestId) {
        log("onBind errorCode=" + errorCode + " appid="
                + appId + " userId=" + userId + " channelId=" + channelId
                + " requestId=" + requestId);
    }

    @Override
    public void onDelTags(Context context, int errorCode,
                          List<String> successTags, List<String> failTags,
                          String requestId) {
        log("onDelTags errorCode=" + errorCode
                + " successTags=" + successTags + " failTags=" + failTags
                + " requestId=" + requestId);
    }

    @Override
    public void onListTags(Context context, int errorCode, List<String> tags,
                           String requestId) {
        log("onListTags errorCode=" + errorCode + " tags=" + tags);
        // The user's own tag is the push alias, and it is taken out of the list so delTags keeps
        // it. For example, tags [a, u1, b] with alias u1 delete only a and b.
        String userTag = PushAliasUtils.getAlias(context);
        if (tags != null && tags.contains(userTag)) {
            tags.remove(userTag);//保留用户自身的标签
        }
        // Runs whether or not the alias was in the list.
        PushManager.delTags(context, tags);
    }

    @Override
    public void onMessage(final Context context, String message,
                          String customContentString) {
        log("透传消息 message=\"" + message + "\" customContentString=" + customContentString);

        // Parses the pass-through custom content and reads "mykey"; a JSON error is printed and
        // ignored.
        if (!TextUtils.isEmpty(customContentString)) {
            JSONObject customJson;
            try {
                customJson = new JSONObject(customContentString);
                if (!customJson.isNull("mykey")) {
                    customJson.getString("mykey");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNotificationArrived(Context context, String title,
                                      String description, String customContent) {
        log("onNotificationArrived  title=\"" + title
                + "\" description=\"" + description + "\" customContent=" + customContent);

        if (!TextUtils.isEmpty(customContent)) {
            JSONObject customJson;
            try {
                customJson = new JSONObject(customContent);
                // Only custom content with a non-null "extras" value is parsed; anything else is
                // just logged.
                if (!customJson.isNull("extras")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("cn.jpush.android.TITLE", title);
                    bundle.putString("cn.jpush.android.MESSAGE", description);
                    // optString turns the extras value into text, so a nested JSON object becomes
                    // its JSON string, which parsePushMsg parses again.
                    bundle.putString("cn.jpush.android.EXTRA", customJson.optString(("extras")));

                    PushDataBean pushData = new PushDataBean();
                    pushData.parsePushMsg(bundle);
                    AppLogger.log("[PushDataBean] pushData = " + pushData.toString());
                    // The parsed message is cached, and nothing is opened on arrival.
                    ImCacheHelper.cachePushData(context, pushData);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onNotificationClicked(Context context, String title,
                                      String description, String customContent) {
        log("通知点击 title=\"" + title + "\" description=\""
                + description + "\" customContent=" + customContent);

        //通知入口
        if (!TextUtils.isEmpty(customContent)) {
            JSONObject customJson;
            try {
                customJson = new JSONObject(customContent);
                // Same Bundle mapping as onNotificationArrived, but the result is opened instead
                // of cached.
                if (!customJson.isNull("extras")) {

                    Bundle bundle = new Bundle();
                    bundle.putString("cn.jpush.android.TITLE", title);
                    bundle.putString("cn.jpush.android.MESSAGE", description);
                    bundle.putString("cn.jpush.android.EXTRA", customJson.optString(("extras")));

                    PushDataBean pushData = new PushDataBean();
                    pushData.parsePushMsg(bundle);
                    AppLogger.log("[PushDataBean] pushData = " + pushData.toString());
                    Intent i = pushData.getJumpIntent(context);
                    // NEW_TASK is required to start an activity from a non-activity context such
                    // as this receiver's; CLEAR_TOP reuses an existing instance of the target in
                    // that task and clears the screens above it.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(i);
                }
            } catch (Exception e) {
                // Parse and launch errors are printed and swallowed, so a bad payload opens
                // nothing.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onSetTags(Context context, int errorCode,
                          List<String> successTags, List<String> failTags,
                          String requestId) {
        log("onSetTags errorCode=" + errorCode + " successTags=" + successTags + " failTags=" + failTags + " requestId=" + requestId);
    }

    @Override
    public void onUnbind(Context context, int errorCode, String requestId) {
        log("onUnbind errorCode=" + errorCode + " requestId = " + requestId);
    }

    /**
     * Writes at debug level under the tag PushMessageReceiver.
     */
    private void log(String log) {
        Log.d("PushMessageReceiver", log);
    }
}
