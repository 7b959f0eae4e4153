package app.util2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;

/**
 * The device's identity sent with a login: the Android id stands for the IMEI, which apps may no
 * longer read.
 */
public class DeviceInfo {
    public String imei;

    @SuppressLint("HardwareIds")
    public static DeviceInfo getDeviceInfo(Context context) {
        DeviceInfo info = new DeviceInfo();
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        info.imei = id == null ? "" : id;
        return info;
    }

    public static DeviceInfo get(Context context) {
        return getDeviceInfo(context);
    }

    /** What keeps the device from locating itself, or STATUS_OK. */
    public enum DeviceStatus {
        STATUS_OK, NET_DISABLE, LOCATION_PROVIDER, NETWORK_PROVIDER, LOCATION_PERMISSION
    }
}
