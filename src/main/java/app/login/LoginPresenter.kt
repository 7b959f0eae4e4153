/*
 * Sends the login request and turns its reply into saved login data. login builds a JSON body from
 * the device IMEI and the credentials the view supplies, then sends it asynchronously with this
 * presenter as the callback. onSuccess or onError later reports back to the view through
 * onFinish4Login.
 */
package app.login

import android.content.Context
import app.download.DownloadCallback
import app.download.RequestHelper
import app.download.request.HttpRequest
import app.download.request.RequestManager
import app.http.HttpCallback
import app.login2.LoginCallback
import app.util2.DeviceInfo
import app.util2.JsonUtils
import com.dorlevik.http.error.RsHttpError
import com.dorlevik.mobilefieldwork.utils.AppConfigClient
import org.json.JSONObject

/**
 *功能：登录接口处理
 */
class LoginPresenter(private val context: Context, private val view: LoginCallback) : HttpCallback {
    /**
     * The view's userName4Login and password4Login must be filled before this is called.
     */
    fun login() {
        val builder = HttpRequest.RequestBuilder(
            "/DorlevikPlatform/MobileInterface/ios.mb?method=login"
        )
        val jsonBody = JSONObject()
        val deviceInfo = DeviceInfo.getDeviceInfo(context)
        JsonUtils.put(jsonBody, "imei", deviceInfo.imei)
        JsonUtils.put(jsonBody, "userCode", view.userName4Login)
        JsonUtils.put(jsonBody, "pw", view.password4Login)
        builder.setBody(jsonBody.toString())
        // The builder goes through RequestHelper.prepareRequest before build, so anything it adds
        // is part of the request that is sent.
        RequestHelper.prepareRequest(context, builder)
        RequestManager.getInstance(context).sendAsync(
            builder.build(),
            DownloadCallback(context, this@LoginPresenter)
        )
    }

    override fun onSuccess(result: String) {
        val responseJson = JsonUtils.parse(result)
        val json = responseJson.optJSONObject("result")
        val userName = view.userName4Login
        "userCode = $userName"
        // When the reply has a result object, the login user code, password and local login time
        // are added to it before saving; otherwise the reply is saved as it came.
        if (json != null) {
            JsonUtils.put(json, "userCode4Login", userName)
            JsonUtils.put(json, "password", view.password4Login)
            JsonUtils.put(json, "loginTime", System.currentTimeMillis())
        }
        val loginData = responseJson.toString()
        // The saved data is marked ready before the view hears of success, and the view then
        // receives status 1 plus the saved JSON.
        AppConfigClient.getInstanceLazy().saveLoginData(loginData)
        AppConfigClient.getInstanceLazy().setReady(true)
        view.onFinish4Login(1, loginData)
    }

    override fun onError(error: RsHttpError) {
        // Errors report the HTTP status code and the error message in place of 1.
        view.onFinish4Login(error.statusCode, error.message!!)
    }
}
