/*
 * Submits a new affair. execute copies every value the AffairAddView exposes into an
 * AffairAddInfoBean, converts it to JSON with Gson and posts it through an HttpRequestHandler.
 * That handler is created with this object as its RequestCallback. On success the view's
 * updateView gets the raw reply text unparsed, so the view must tell success from failure by
 * checking for null. The view's getters are read when execute runs, so the form must be filled in
 * by then.
 */
package app.affair.request;

import android.content.Context;
import android.util.Log;

import app.download.request.HttpRequest;
import app.request.HttpRequestHandler;
import app.util2.GsonUtils;

import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.home.affair.bean.AffairAddInfoBean;

import app.http.HttpClient;
import app.http.RequestCallback;
import affairview.AffairAddView;

/**
 * 创建事务
 */
public class AffairAddRequest implements RequestCallback {
    public AffairAddView view = null;
    public Context context = null;
    public HttpClient client = null;

    public AffairAddRequest(Context context, AffairAddView view) {
        super();
        this.context = context;
        this.view = view;

        // The handler is built with this object as its RequestCallback, so the handler and this
        // request share one lifetime.
        client = new HttpRequestHandler(context, this);
    }

    /**
     * Failures are logged and the view gets updateView(null), so it learns the request ended
     * without a reply.
     */
    @Override
    public void onError(RsHttpError error) {
        log("onError = " + error.toString());
        Log.e("AffairAddRequest", "onError = " + error);
        view.updateView(null);
    }

    @Override
    public void execute() {
        AffairAddInfoBean bean = new AffairAddInfoBean();
        bean.setSendUserId(view.getSendUserId());
        bean.setDeptStruId(view.getDeptStruId());
        bean.setToUserId(view.getToUserId());
        bean.setAffairFile(view.getAffairFile());
        bean.setTitle(view.getAffairTitle());
        bean.setFilenames(view.getFilenames());
        bean.setDoTime(view.getDoTime());
        bean.setContent(view.getContent());
        bean.setAffairType(view.getAffairType());
        bean.setWeightLevel(view.getWeightLevel());
        log(bean.toString());

        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder(
                "/DorlevikPlatform/MobileInterface/ios.mb?method=addAffairs");
        // GsonUtils.toJson returns null only for a null object; the bean here always exists, so
        // the body is always its JSON.
        builder.setBody(GsonUtils.toJson(bean));
        client.execute(builder);
    }

    @Override
    public void onSuccess(String resultContent) {
        // Unlike the detail and list requests, the reply is not parsed here.
        view.updateView(resultContent);
    }

    /**
     * Has no body, so every log call in this class writes nothing; the Log.e in onError is the
     * only output.
     */
    public final void log(String content) {
    }
}
