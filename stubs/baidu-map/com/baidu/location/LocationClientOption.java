// Stand-in for the Baidu location SDK (com.baidu.location), not served here; called members only.
// The options are kept; the stand-in device reads the scan span (its update interval) and the coordinate type it names.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy, Battery_Saving, Device_Sensors }

    int scanSpan;
    String coorType = "gcj02";

    public void setScanSpan(int scanSpan) { this.scanSpan = scanSpan; }
    /**
     * Every setter except the scan span and coordinate type is ignored, so GPS is always asked for
     * and addresses are always filled.
     */
    public void setLocationMode(LocationMode mode) { }
    public void setCoorType(String type) { coorType = type; }
    public void setIsNeedAddress(boolean need) { }
    public void setIsNeedLocationDescribe(boolean need) { }
    public void setNeedDeviceDirect(boolean need) { }
    public void setNeedNewVersionRgc(boolean need) { }
    public void setIgnoreKillProcess(boolean ignore) { }
    public void setIsNeedLocationPoiList(boolean need) { }
    public void setOpenGps(boolean open) { }
    public void setEnableSimulateGps(boolean enable) { }
    public void setIsNeedAltitude(boolean need) { }
    public void setWifiCacheTimeOut(int ms) { }
    public void setOpenAutoNotifyMode() { }
}
