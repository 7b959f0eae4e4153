/*
 * Sorts the running device into an integer ROM type using Build.BRAND and Build.MANUFACTURER. Both
 * strings are read lazily into static fields, and each is-check compares them case-insensitively
 * against fixed names. getRomType runs the checks in a fixed order and caches the first match.
 */
package app.util;

import android.os.Build;
import android.text.TextUtils;

public class DeviceBrand
{
    public static String brand = "";
    public static String manufacturer = "";
    public static int romType;

    public static String getBrand()
    {
        // A null or empty cached value is read again from Build. If Build.BRAND is itself empty,
        // it is therefore re-read on every call.
        if(TextUtils.isEmpty(brand))
            brand = Build.BRAND;

        return brand;
    }

    public static String getManufacturer()
    {
        if(TextUtils.isEmpty(manufacturer))
            manufacturer = Build.MANUFACTURER;

        return manufacturer;
    }

    public static int getRomType()
    {
        // Zero means the type has not been computed yet. After the first call the cached value is
        // returned, so later changes to the brand or manufacturer fields have no effect on it.
        if(0 != romType)
            return romType;

        // 2000 is the value kept when no check matches. When a device matches more than one check,
        // only the earliest check in this chain counts.
        romType = 2000;

        if(isXiaomi())
            romType = 2001;
        else if(isHuawei())
            romType = 2002;
        else if(isOppo())
            romType = 2003;
        else if(isVivo())
            romType = 2004;
        else if(isSamsung())
            romType = 2006;
        else if(isMeizu())
            romType = 2007;

        return romType;
    }

    public static boolean isHuawei()
    {
        // Either field matching either of the two names is enough.
        return "huawei".equalsIgnoreCase(getBrand()) ||
                "huawei".equalsIgnoreCase(getManufacturer())||
                "honor".equalsIgnoreCase(getBrand()) ||
                "honor".equalsIgnoreCase(getManufacturer());
    }

    public static boolean isMeizu()
    {
        // The third comparison looks only at the brand field, not the manufacturer.
        return "meizu".equalsIgnoreCase(getBrand()) ||
                "meizu".equalsIgnoreCase(getManufacturer()) ||
                "22c4185e".equalsIgnoreCase(getBrand());
    }

    public static boolean isOppo()
    {
        // Six comparisons over three names; any single match returns true.
        return "oppo".equalsIgnoreCase(getBrand()) ||
                "oppo".equalsIgnoreCase(getManufacturer()) ||
                "realme".equalsIgnoreCase(getBrand()) ||
                "realme".equalsIgnoreCase(getManufacturer()) ||
                "oneplus".equalsIgnoreCase(getBrand()) ||
                "oneplus".equalsIgnoreCase(getManufacturer());
    }

    public static boolean isSamsung()
    {
        return "samsung".equalsIgnoreCase(getBrand()) ||
                "samsung".equalsIgnoreCase(getManufacturer());
    }

    public static boolean isVivo()
    {
        return "vivo".equalsIgnoreCase(getBrand()) ||
                "vivo".equalsIgnoreCase(getManufacturer());
    }

    public static boolean isXiaomi()
    {
        return "xiaomi".equalsIgnoreCase(getBrand()) ||
                "xiaomi".equalsIgnoreCase(getManufacturer());
    }
}
