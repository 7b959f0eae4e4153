/*
 * Deletes a week plan project. execute() posts its leaderProjectId to deleteProject, and the view
 * receives true when the handler reports success and false on error.
 */
package app.workweek;

import workweekview.WorkWeekDelView;
import android.content.Context;

import com.dorlevik.http.error.RsHttpError;

import org.json.JSONObject;

import app.download.request.HttpRequest;
import app.http.HttpClient;
import app.request.HttpRequestHandler;
import app.http.RequestCallback;
import app.util2.JsonUtils;

public class WorkWeekDeleteTask implements RequestCallback {


    public WorkWeekDelView listener;
    public Context context = null;
    public HttpClient request = null;

    public WorkWeekDeleteTask(Context context, WorkWeekDelView listener) {
        this.context = context;
        this.listener = listener;
        // This object is the handler's callback, so onSuccess or onError runs when the post
        // completes.
        request = new HttpRequestHandler(context, this);
    }

    @Override
    public void onError(RsHttpError error) {
        listener.onFinish4WorkWeekDel(false);

    }

    @Override
    public void execute() {

        JSONObject params = new JSONObject();
        // The project id is the only parameter, taken from the view when execute runs.
        JsonUtils.put(params, "leaderProjectId", listener.getLeaderProjectId4WorkWeekDel());
        String uri = "/DorlevikPlatform/MobileInterface/ios.mb?method=deleteProject";

        HttpRequest.RequestBuilder requestBuilder = new HttpRequest.RequestBuilder(uri);
        requestBuilder.setBody(params.toString());
        request.send(requestBuilder);

    }

    @Override
    public void onSuccess(String string) {


        // The response text is ignored, so only the transport outcome decides true.
        listener.onFinish4WorkWeekDel(true);

    }


}
