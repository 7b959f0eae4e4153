package app.filedownload;

import app.util.BaseConfig;

public class CarApplyConfig extends BaseConfig {
    public static String baseUrl = "http://server.example";
    public static final String carApplyUrl = (baseUrl + "/portal/jsp/m/carApply/carApply.html");
}
