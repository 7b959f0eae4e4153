/*
 * Holds one location point: a free-text address, its province, city, downtownStr and town parts, a
 * latitude/longitude pair and a source type string. It exposes these through plain getters and
 * setters and implements RsJsonTag. toString prints every field for logging.
 */
package com.dorlevik.mobilefieldwork.ui.work.workingcircle.bean;

import com.dorlevik.rssdk.bean.RsJsonTag;

/**
 * Lbs位置点bean
 */
public class LbsLocationBean implements RsJsonTag {
    /**
     * All string fields start as null and stay null until a setter runs, so readers must allow for
     * null.
     */
    private String locationStr = null;// 地址位置描述文字
    private String provinceStr = null;
    private String cityStr = null;
    private String downtownStr = null;
    private String townStr = null;
    /**
     * Latitude and longitude default to 0.0 when never set, which cannot be told apart from a real
     * point at 0,0.
     */
    private double latitude;// 纬度
    private double longitude;// 经度
    /**
     * Nothing restricts this to the two values in the comment; it is null until set.
     */
    private String locationType;// gps / nw

    @Override
    public String toString() {
        // Unset string fields print as the text null.
        return "LbsLocationBean{" +
                "locationStr='" + locationStr + '\'' +
                ", provinceStr='" + provinceStr + '\'' +
                ", cityStr='" + cityStr + '\'' +
                ", downtownStr='" + downtownStr + '\'' +
                ", townStr='" + townStr + '\'' +
                ", latitude=" + latitude +
                ", longitude=" + longitude +
                ", locationType='" + locationType + '\'' +
                '}';
    }

    public String getCityStr() {
        return cityStr;
    }

    public String getDowntownStr() {
        return downtownStr;
    }

    public double getLatitude() {
        return latitude;
    }

    public String getLocationStr() {
        return locationStr;
    }

    public String getLocationType() {
        return locationType;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getProvinceStr() {
        return provinceStr;
    }

    public String getTownStr() {
        return townStr;
    }

    public void setCityStr(String cityStr) {
        this.cityStr = cityStr;
    }

    public void setDowntownStr(String downtownStr) {
        this.downtownStr = downtownStr;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLocationStr(String locationStr) {
        this.locationStr = locationStr;
    }

    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setProvinceStr(String provinceStr) {
        this.provinceStr = provinceStr;
    }

    public void setTownStr(String townStr) {
        this.townStr = townStr;
    }
}
