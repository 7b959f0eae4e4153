/*
 * Builds the car-apply page address by appending a fixed path to the configured server URL.
 */
package app.filedownload;

import app.util.BaseConfig;
import com.dorlevik.mobilefieldwork.utils.AppConfig;

public class CarApplyConfig extends BaseConfig {
    public static String baseUrl = AppConfig.serverUrl;
    /**
     * Computed once when the class initializes, so later changes to baseUrl do not alter this
     * value.
     */
    public static final String carApplyUrl = (baseUrl + "/portal/jsp/m/carApply/carApply.html");
}
