/*
 * Static helpers used around downloads: they build a device label from the manufacturer and model,
 * flatten department or user lists carried in an Intent into comma-joined strings, launch the
 * package installer for a file, compare two menu trees, and read version, screen-width and
 * error-log data. Most methods stand alone; installApk calls logError on failure, and
 * getDeviceName relies on loadManufacturerProperties for its lookup table.
 */
package app.filedownload;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Build;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.dorlevik.mobilefieldwork.ui.login.UserMenuBean;
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgDeptBean;
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgUserBean;
import com.dorlevik.speconsultation.R;

import app.util.DateUtil;
import app.util.FileOpenUtils;
import app.res3.LocalizedStrings;
import app.util2.FileUtils;
import app.util2.IntentExtras;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 公共方法类
 */
public class AppUtils extends FileOpenUtils {

    /**
     * 获取设备名称
     *
     * @return String 厂商名与型号
     */
    public static String getDeviceName(Context context) {
        // The raw manufacturer is the fallback label and is also the text stripped from the model
        // below.
        String manufacturer = Build.MANUFACTURER;
        String other = manufacturer;
        Properties properties = loadManufacturerProperties(context);
        // The asset's keys are lower case, so the manufacturer is lowercased before lookup, e.g.
        // "Xiaomi" is looked up as "xiaomi".
        String key = manufacturer.toLowerCase();
        if (properties.containsKey(key)) {
            try {
                String chinaName = properties.getProperty(key, manufacturer);
                // Properties.load reads the stream as ISO-8859-1, so UTF-8 text in the asset
                // arrives mis-decoded; turning it back into ISO-8859-1 bytes and decoding those as
                // UTF-8 restores the original characters.
                other = new String(chinaName.getBytes("ISO8859-1"), "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        String model = Build.MODEL;
        // replace is case-sensitive: a model that repeats the manufacturer in the same case loses
        // it, otherwise the model is kept whole.
        model = model.replace(manufacturer, "");
        return other + " " + model;
    }

    /**
     * device信息映射：key为小写
     */
    public static Properties loadManufacturerProperties(Context context) {
        // An asset that is missing or unreadable leaves this table empty, so getDeviceName falls
        // back to the raw manufacturer.
        Properties properties = new Properties();
        InputStream inputStream = null;
        AssetManager assetManager = context.getAssets();
        try {
            inputStream = assetManager.open("mobile_manufacturer_english_chinese_references.txt");
            properties.load(inputStream);
        } catch (IOException e1) {
            e1.printStackTrace();
        } finally {
            // Closing in finally releases the stream whether or not load succeeded.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return properties;
    }

    /**
     * 部门选择返回
     */
    public static String[] getOrgDeptStrings(Intent data) {
        // A missing extra yields null, and the method then returns three empty strings.
        List<OrgDeptBean> listUsers = (List<OrgDeptBean>) data
                .getSerializableExtra("extra_data1");

        String struStr = "";
        String struNameStr = "";
        String deptIdStr = "";
        // Three parallel fields (struct ids, struct names, dept ids), each joined in list order so
        // positions line up across them.
        String[] mMenu = new String[]{"", "", ""};
        if (listUsers != null && listUsers.size() > 0) {
            for (OrgDeptBean bean : listUsers) {
                struStr += bean.getStruId();
                struStr += ",";
                struNameStr += bean.getStruName();
                struNameStr += ",";
                deptIdStr += bean.getDeptId();
                deptIdStr += ",";
            }
            // Every item appends a trailing comma, so the last char is cut; e.g. ids 3 and 7 build
            // "3,7," and become "3,7".
            mMenu[0] = struStr.substring(0, struStr.length() - 1);
            mMenu[1] = struNameStr.substring(0, struNameStr.length() - 1);
            mMenu[2] = deptIdStr.substring(0, deptIdStr.length() - 1);
        }
        return mMenu;
    }

    /**
     * 人员选择返回
     */
    public static String[] getOrgUserStrings(Intent data) {
        List<OrgUserBean> listUsers = (List<OrgUserBean>) data
                .getSerializableExtra(IntentExtras.EXTRA_DATA);

        String userNames = "";
        String userPhones = "";
        String userDepts = "";
        String userIds = "";
        // Slots hold user names, staff ids, dept names and user ids; the fifth slot is never
        // filled here and stays null.
        String[] menu = {"", "", "", "", null};

        if (listUsers != null && listUsers.size() > 0) {
            for (OrgUserBean bean : listUsers) {
                userNames += bean.getUserName();
                userNames += ",";
                userPhones += bean.getStaffId();
                userPhones += ",";
                userDepts += bean.getDeptName();
                userDepts += ",";
                userIds += bean.getUserId();
                userIds += ",";
            }
            // Same trailing-comma trim as above; a null field on a bean is appended as the text
            // "null".
            menu[0] = userNames.substring(0, userNames.length() - 1);
            menu[1] = userPhones.substring(0, userPhones.length() - 1);
            menu[2] = userDepts.substring(0, userDepts.length() - 1);
            menu[3] = userIds.substring(0, userIds.length() - 1);
        }
        return menu;
    }

    /**
     * 安装指定路径文件。
     */
    public static void installApk(Context context, String filePath) {
        File filePathFile = new File(filePath);
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //添加这一句表示对目标应用临时授权该Uri所代表的文件
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
                //参数1 上下文, 参数2 Provider主机地址 和配置文件中保持一致，参数3 共享的文件
                Uri apkUri = FileProvider.getUriForFile(context, "com.dorlevik.speconsultation.fileProvider", filePathFile);
                intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            } else {
                // Older versions accept a plain file Uri. NEW_TASK is set in both branches because
                // context may not be an Activity.
                intent.setDataAndType(Uri.fromFile(filePathFile), "application/vnd.android.package-archive");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        } catch (Exception e) {
            logError(context, e.toString());
            String hintStr = LocalizedStrings.getString(R.string.version_update_installed_faile_txt, "mob_msg_0040");
            Toast.makeText(context, hintStr, Toast.LENGTH_SHORT).show();
            filePathFile.deleteOnExit();
        }
    }

    public static boolean isHttpUrl(String absoluteUrl) {

        if (absoluteUrl != null) {
            return absoluteUrl.startsWith("http://") || absoluteUrl
                    .startsWith("https://") || absoluteUrl
                    .startsWith("ftp://");
        } else {
            return false;
        }
    }

    /**
     * 保存错误日志
     */
    public static void logError(Context context, String error) {
        // One log file per call, named by the current time to the second, so two errors in the
        // same second get the same name.
        String fileName = "error_log_"
                + DateUtil.formatMillis(System.currentTimeMillis(),
                "yyyy-MM-dd HH:mm:ss");
        FileUtils.writeFile(context, "error", fileName, error);
    }

    public static String toHex(String str) {
        StringBuilder hexString = new StringBuilder();
        char[] charArray = str.toCharArray();
        for (int i = 0; i < charArray.length; i++) {
            // Each char becomes its hex code with no padding, so "A\n" (0x41, 0xa) yields "41a".
            hexString.append(Integer.toHexString(charArray[i]));
        }
        return hexString.toString();
    }

    /**
     * 比较功能菜单是否一致。
     */
    public static boolean isMenuChanged(ArrayList<UserMenuBean> oldMenuList, ArrayList<UserMenuBean> newMenuList) {
        // Returns true when the trees differ. Sizes are compared first with null treated as empty,
        // so null and an empty list count as equal and two empty lists return false.
        int size = oldMenuList == null ? 0 : oldMenuList.size();
        int newSize = newMenuList == null ? 0 : newMenuList.size();
        if (size != newSize) {
            return true;
        }
        if (size == 0) {
            return false;
        }
        // Items are compared pairwise by position, so the same menus in a different order count as
        // changed.
        for (int i = 0; i < oldMenuList.size(); i++) {
            UserMenuBean old = oldMenuList.get(i);
            UserMenuBean newMenu = newMenuList.get(i);
            if (!old.moduleCode.equals(newMenu.moduleCode)
                    || !old.menuFlag.equals(newMenu.menuFlag)
                    || !old.menuName.equals(newMenu.menuName)
                    || !old.menuUrl.equals(newMenu.menuUrl)) {
                return true;
            }
            // Sub-menu sizes are checked here, then the recursive call compares their contents; a
            // true result (a change) is returned at once, while false lets the loop go on to the
            // next item.
            int subSize = old.subMenuList == null ? 0 : old.subMenuList.size();
            int newSubSize = newMenu.subMenuList == null ? 0 : newMenu.subMenuList.size();
            if (subSize != newSubSize) {
                return true;
            }
            if (subSize > 0) {
                boolean isSame = isMenuChanged(old.subMenuList, newMenu.subMenuList);
                if (isSame) {
                    return isSame;
                }
            }
        }
        return false;
    }

    public static String getVersionName(Context context) {
        try {
            // A NameNotFoundException for the app's own package yields "" here and 0 in
            // getVersionCode.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static int getScreenWidth(Context context) {
        // Width in raw pixels, not dp.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** A finished download: tells where the file was saved. */
    public static void saveResponse(Context context, String savedPath) {
        // The saved path is filled in as the format argument of the string resource.
        Toast.makeText(context, context.getString(R.string.helpers_file_saved_to, savedPath), Toast.LENGTH_LONG).show();
    }
}
