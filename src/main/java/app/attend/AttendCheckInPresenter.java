/*
 * Runs check-in for one screen. loadKqInit fetches the shift and the attendance points. checkIn
 * reads the fix and the form from the view, writes a local record, and refuses locally when the
 * shift, the fix or the range is missing; otherwise it posts the check-in to the server. Each
 * attempt's record moves through the step logs start, then refused or sent, then answered, refused
 * by server or not answered. The callbacks check view for null, and release clears it.
 */
package app.attend;

import android.content.Context;
import android.content.Intent;
import android.location.Location;

import com.google.gson.reflect.TypeToken;
import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.work.attend.bean.AttendKqInitBean;
import com.dorlevik.mobilefieldwork.ui.work.attend.bean.AttendKqLocationBean;
import com.dorlevik.mobilefieldwork.ui.work.attend.db.record.WorkAttendDbManager;
import com.dorlevik.mobilefieldwork.utils.AppConfigClient;
import com.dorlevik.rssdk.bean.RsBaseField;

import org.json.JSONObject;

import app.download.request.HttpRequest;
import app.http.RequestCallback;
import app.request.HttpRequestHandler;
import app.util2.DeviceInfo;
import app.util2.GsonUtils;
import app.util2.JsonUtils;
import attend.kq.AttendKqStore;
import attendance.AttendRecord;
import attendview.AttendDkView;

/**
 * Check-in: loads the user's shift and attendance points (getKqInitInfo), checks the current fix
 * against each point's radius, sends the check-in (attendCheckIn) and hands the outcome to the
 * view. Every attempt is kept in the local record store (workAttend.db) with its steps.
 */
public class AttendCheckInPresenter {
    /**
     * Both requests go to the same endpoint and differ only in the method query parameter.
     */
    private static final String INIT_URL = "/DorlevikPlatform/MobileInterface/ios.mb?method=getKqInitInfo";
    private static final String CHECK_IN_URL = "/DorlevikPlatform/MobileInterface/ios.mb?method=attendCheckIn";

    private final Context context;
    private AttendDkView view;
    /**
     * There is one store per presenter. checkIn keeps the id of the record it creates, so every
     * later step updates that same record.
     */
    private final WorkAttendDbManager records = new WorkAttendDbManager();

    public AttendCheckInPresenter(Context context, AttendDkView view) {
        this.context = context;
        this.view = view;
    }

    /** Today's shift and the attendance points, handed to onKqInitLoaded (null when not loaded). */
    public void loadKqInit() {
        // The shift request is sent with an empty JSON object as its body.
        send(INIT_URL, "{}", new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                // GsonUtils returns an untyped value, hence the cast. A null parse result and a
                // missing result both reach the view as null, the same as a network error.
                RsBaseField<AttendKqInitBean> bean = (RsBaseField<AttendKqInitBean>) GsonUtils.fromJsonWithType(result,
                        new TypeToken<RsBaseField<AttendKqInitBean>>() {
                        }.getType());
                if (view != null) view.onKqInitLoaded(bean == null ? null : bean.result);
            }

            @Override
            public void onError(RsHttpError error) {
                if (view != null) view.onKqInitLoaded(null);
            }
        });
    }

    /** Inside a point's radius, or no point set. */
    public static boolean inRange(AttendKqInitBean init, double latitude, double longitude) {
        // With no points there is no fence, so every fix passes. init must not be null here;
        // checkIn rejects a null init before it calls this.
        if (init.geoLocationList == null || init.geoLocationList.isEmpty()) {
            return true;
        }
        float[] distance = new float[1];
        for (AttendKqLocationBean point : init.geoLocationList) {
            // distanceBetween writes the distance in meters into distance[0], and the array is
            // reused for each point. Example: a point with effectiveRange 300 and a fix 250 m away
            // gives 250 <= 300, so the method returns true without checking the remaining points.
            Location.distanceBetween(latitude, longitude, point.latitude, point.longitude, distance);
            if (distance[0] <= point.effectiveRange) {
                return true;
            }
        }
        return false;
    }

    public void checkIn() {
        final AttendKqInitBean init = view.getKqInitBean();
        double latitude = view.getCheckInLatitude();
        double longitude = view.getCheckInLongitude();
        // The IMEI goes into the request parameters and the record, and on success also into
        // AttendKqStore.
        final String imei = DeviceInfo.getDeviceInfo(context).imei;
        // params is built before any check, so a refused attempt's record holds the same
        // parameters a sent attempt would.
        final JSONObject params = new JSONObject();
        JsonUtils.put(params, "kqType", view.getCheckInType());
        JsonUtils.put(params, "latitude", latitude);
        JsonUtils.put(params, "longitude", longitude);
        JsonUtils.put(params, "address", view.getCheckInAddress());
        JsonUtils.put(params, "province", view.getCheckInProvince());
        JsonUtils.put(params, "mockGpsProbability", view.getCheckInMockGpsProbability());
        JsonUtils.put(params, "imei", imei);

        // The record is written before the checks, so refused attempts are kept as well.
        AttendRecord record = new AttendRecord();
        record.setUserId(AppConfigClient.getInstanceLazy().getUser().getUserId());
        record.setUserName(AppConfigClient.getInstanceLazy().getUser().getUserName());
        record.setLongitude(String.valueOf(longitude));
        record.setLatitude(String.valueOf(latitude));
        record.setAddress(view.getCheckInAddress());
        record.setStepLog("start");
        // The time is stored in seconds: 1234567 ms becomes 1234.
        record.setCreateTime(System.currentTimeMillis() / 1000);
        final long id = records.createAttendRecord(record);

        // The checks run in order and the first match wins: no shift, then no fix (either
        // coordinate exactly -1.0), then out of range. inRange is reached only with a non-null
        // init and a real fix.
        String refusal = null;
        if (init == null) {
            refusal = "未获取到考勤班次，请稍后再试";
        } else if (latitude == -1.0 || longitude == -1.0) {
            refusal = "未获取到当前位置，请稍后再试";
        } else if (!inRange(init, latitude, longitude)) {
            refusal = "不在考勤范围内，无法打卡";
        }
        if (refusal != null) {
            // A local refusal is stored with code 0 and step refused, and it never reaches the
            // server.
            records.updateRecord(id, 0, refusal, imei, params, "refused", "");
            view.onCheckInError(refusal);
            return;
        }
        // The step is marked sent before the request goes out, so a record still at sent never had
        // either callback run.
        records.updateRecordStepLog(id, "sent");
        send(CHECK_IN_URL, params.toString(), new RequestCallback() {
            @Override
            public void onSuccess(String result) {
                JSONObject answer = JsonUtils.parseJsonObject(result);
                // When the envelope has a result object, it holds message, status and kqTime.
                // Without it, the top-level msg is used and the status falls back to 1.
                JSONObject kq = answer.optJSONObject("result");
                String msg = kq == null ? answer.optString("msg") : kq.optString("message");
                // Every answer that reaches onSuccess is recorded with code 200 and the raw answer
                // text.
                records.updateRecord(id, 200, msg, imei, params, "answered", result);
                // The check-in time and IMEI are saved only on this path, never on refusals or
                // errors.
                AttendKqStore.Companion.saveCheckinTime();
                AttendKqStore.Companion.saveDakaImei(imei);
                if (view != null) {
                    // Example: a result object with status 2 and message late gives ("2", "late",
                    // its kqTime). An answer with only msg ok gives ("1", "ok", null).
                    view.onCheckInSuccess(kq == null ? "1" : kq.optString("status", "1"), msg,
                            kq == null ? null : kq.optString("kqTime"));
                }
            }

            @Override
            public void onError(RsHttpError error) {
                // An error without a cause is the server's answer (a refusal); one with a cause
                // never reached it.
                boolean answered = error.getCause() == null;
                // Server refusals are logged with code 200 like other answers. Failures that never
                // reached the server keep the error's own statusCode.
                records.updateRecord(id, answered ? 200 : error.statusCode, String.valueOf(error.msgStr), imei, params,
                        answered ? "refused by server" : "not answered", "");
                if (view == null) return;
                if (answered) {
                    view.onCheckInFailed(String.valueOf(error.msgStr), null);
                } else {
                    view.onCheckInError(error.msgStr);
                }
            }
        });
    }

    /** The presenter starts no screen of its own: there is no result to take. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /** Answers arriving after the tab is gone are dropped. */
    public void release() {
        // Both callbacks update the local record before their view check, so answers arriving
        // after release are still recorded.
        view = null;
    }

    /**
     * Shared by both requests: the path and body go into one builder, and HttpRequestHandler sends
     * it with the given callback.
     */
    private void send(String url, String body, RequestCallback callback) {
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder(url);
        builder.setBody(body);
        new HttpRequestHandler(context, callback).execute(builder);
    }
}
