// Stand-in for the Baidu location SDK (com.baidu.location), not served here; called members only.
// One position fix as the device reported it (see LocationClient).
package com.baidu.location;

import java.util.ArrayList;
import java.util.List;

public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeOffLineLocation = 66;
    public static final int TypeCacheLocation = 65;

    private double latitude, longitude;
    private float radius, direction;
    private int locType;
    private String addrStr, country, province, city, district, street, town, adCode, time, coorType, locationDescribe;
    private int mockGpsStrategy, mockGpsProbability;
    private List<Poi> poiList = new ArrayList<>();

    public double getLatitude() { return latitude; }
    public void setLatitude(double v) { latitude = v; }
    public double getLongitude() { return longitude; }
    public void setLongitude(double v) { longitude = v; }
    public float getRadius() { return radius; }
    public void setRadius(float v) { radius = v; }
    public float getDirection() { return direction; }
    public void setDirection(float v) { direction = v; }
    public int getLocType() { return locType; }
    public void setLocType(int v) { locType = v; }
    public String getAddrStr() { return addrStr; }
    public void setAddrStr(String v) { addrStr = v; }
    public String getCountry() { return country; }
    public void setCountry(String v) { country = v; }
    public String getTown() { return town; }
    public void setTown(String v) { town = v; }
    public String getAdCode() { return adCode; }
    public void setAdCode(String v) { adCode = v; }
    public String getProvince() { return province; }
    public void setProvince(String v) { province = v; }
    public String getCity() { return city; }
    public void setCity(String v) { city = v; }
    public String getDistrict() { return district; }
    public void setDistrict(String v) { district = v; }
    public String getStreet() { return street; }
    public void setStreet(String v) { street = v; }
    public String getTime() { return time; }
    public void setTime(String v) { time = v; }
    public String getCoorType() { return coorType; }
    public void setCoorType(String v) { coorType = v; }
    public String getLocationDescribe() { return locationDescribe; }
    public void setLocationDescribe(String v) { locationDescribe = v; }
    public List<Poi> getPoiList() { return poiList; }
    /** 0: no mock check; above 0: the device flagged the fix as coming from a mock provider. */
    public int getMockGpsStrategy() { return mockGpsStrategy; }
    public void setMockGpsStrategy(int v) { mockGpsStrategy = v; }
    /** 0 real, 1 suspected, 2 mock. */
    public int getMockGpsProbability() { return mockGpsProbability; }
    public void setMockGpsProbability(int v) { mockGpsProbability = v; }
    /** The device gives no second, real fix beside a mock one. */
    public BDLocation getReallLocation() { return null; }
    /**
     * Always 0 here, because no real fix is ever given beside a mock one.
     */
    public double getDisToRealLocation() { return 0; }
}
