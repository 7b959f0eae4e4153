/*
 * Keeps org-tree data as raw strings in one lazily created PrefsStore named "wqb_orgtree", held in
 * a static field. Two fixed keys hold the user list and sub-user list JSON, and getValue and
 * putValue reach any other key in the same store. Only getUserList parses JSON, unwrapping the
 * result list from an RsBaseListField.
 */
package orgtree;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgUserBean;
import com.dorlevik.rssdk.bean.RsBaseListField;

import java.lang.reflect.Type;
import java.util.List;

import app.util2.GsonUtils;
import storage.PrefsStore;

public class OrgTreeCache {

    public static PrefsStore cache = null;

    public static PrefsStore getCache() {
        if (null == cache) {
            cache = new PrefsStore("wqb_orgtree");
        }
        return cache;
    }

    public static void clear() {
        getCache().clear();
    }

    public static String getValue(String key) {
        // Missing keys read as an empty string, here and in getSubUserList.
        return getCache().getString(key, "");
    }

    public static String getSubUserList() {
        return getCache().getString("sub_user_list", "");
    }

    public static List<OrgUserBean> getUserList() {
        List<OrgUserBean> dataList = null;
        // Returns null both when nothing is stored and when the parsed wrapper or its result is
        // null, so callers must handle null rather than an empty list.
        String listJson = getCache().getString("user_list", "");
        if (TextUtils.isEmpty(listJson)) {
            return null;
        }

        Type rsType = new TypeToken<RsBaseListField<OrgUserBean>>() { }.getType();
        RsBaseListField<OrgUserBean> dataFieldList = (RsBaseListField<OrgUserBean>) GsonUtils.fromJsonWithType(listJson, rsType);
        if (null != dataFieldList && null != dataFieldList.result) {
            dataList = dataFieldList.result;
        }
        return dataList;
    }

    public static void putValue(String key, String value) {
        getCache().putString(key, value);
    }

    public static void setSubUserList(String jsonStr) {
        getCache().putString("sub_user_list", jsonStr);
    }

    public static void setUserList(String jsonStr) {
        getCache().putString("user_list", jsonStr);
    }
}
