/*
 * Adds a week plan project. execute() copies the title, plan text, summary, finish date,
 * recipient, week date and leaderProjectId from the view into a WorkWeekItemBean. It then
 * serialises the bean with Gson and posts it to addLeaderPlanProject. The view learns the outcome
 * only as a boolean.
 */
package app.workweek;

import workweekview.WorkWeekAddView;
import android.content.Context;

import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.work.dailyweek.week.bean.WorkWeekItemBean;

import app.download.request.HttpRequest;
import app.http.HttpClient;
import app.request.HttpRequestHandler;
import app.http.RequestCallback;
import app.util2.GsonUtils;

/**
 * 类描述：添加周计划
 */
public class WorkWeekAddTask implements RequestCallback {
    public WorkWeekAddView listener;
    public Context context = null;
    /**
     * Only send is needed, so the handler is held through the HttpClient interface.
     */
    public HttpClient request = null;

    public WorkWeekAddTask(Context context, WorkWeekAddView listener) {
        this.context = context;
        this.listener = listener;
        // The handler routes the reply back to this object's onSuccess and onError.
        request = new HttpRequestHandler(context, this);
    }

    @Override
    public void onError(RsHttpError error) {
        listener.onFinish4WorkWeekAdd(false);

    }

    @Override
    public void execute() {
        WorkWeekItemBean workWeekItemBean = new WorkWeekItemBean();
        workWeekItemBean.title = listener.getProjectTitle4WorkWeekAdd();
        workWeekItemBean.planText = listener.getPlanText4WorkWeekAdd();
        workWeekItemBean.summary = listener.getSummary4WorkWeekAdd();
        workWeekItemBean.finishDate = listener.getFinishDate4WorkWeekAdd();
        workWeekItemBean.toUserId = listener.getToUserId4WorkWeekAdd();
        workWeekItemBean.date = listener.getWeekDate4WorkWeekAdd();
        workWeekItemBean.leaderProjectId = listener.getLeaderProjectId4WorkWeekAdd();
        String uri = "/DorlevikPlatform/MobileInterface/ios.mb?method=addLeaderPlanProject";
        HttpRequest.RequestBuilder requestBuilder = new HttpRequest.RequestBuilder(uri);
        // The body's keys come from the bean's serialised fields rather than explicit puts, so
        // changing those fields changes what the server receives.
        requestBuilder.setBody(GsonUtils.toJson(workWeekItemBean));
        request.send(requestBuilder);

    }

    @Override
    public void onSuccess(String string) {
        // The reply body is not read, so any successful HTTP reply counts as added.
        listener.onFinish4WorkWeekAdd(true);

    }
}
