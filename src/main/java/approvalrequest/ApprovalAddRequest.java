/*
 * Collects the new approval's eight form values from the view into a JSON body and POSTs it to
 * addApproval through an HttpRequestHandler that reports back to this object. The answer is passed
 * to the view unparsed. Unlike ApprovalSubmitRequest, an error arrives as null rather than as a
 * JSON string, so onFinish4ApprovalAdd must check for null before it parses.
 */
package approvalrequest;

import android.content.Context;

import com.dorlevik.http.error.RsHttpError;

import org.json.JSONObject;

import app.download.request.HttpRequest;
import app.http.RequestCallback;
import app.request.HttpRequestHandler;
import app.util2.JsonUtils;
import approvalview.ApprovalAddView;

/**
 * Starts an approval (addApproval): title, content, type, first approver, copied user and the
 * uploaded files; the raw answer ("state" 1 on success) goes back to the view.
 */
public class ApprovalAddRequest implements RequestCallback {
    public ApprovalAddView view;
    public HttpRequestHandler client;

    public ApprovalAddRequest(Context context, ApprovalAddView view) {
        this.view = view;
        this.client = new HttpRequestHandler(context, this);
    }

    @Override
    public void execute() {
        // The keys must match what addApproval expects, so the view's getter names can change but
        // these strings cannot; docpath and docpathname go out side by side, exactly as the view
        // gives them.
        JSONObject obj = new JSONObject();
        JsonUtils.put(obj, "title", view.getApprovalTitle4ApprovalAdd());
        JsonUtils.put(obj, "content", view.getContent4ApprovalAdd());
        JsonUtils.put(obj, "fileClass", view.getFileClass4ApprovalAdd());
        JsonUtils.put(obj, "auditType", view.getAuditType4ApprovalAdd());
        JsonUtils.put(obj, "nextAuditUserId", view.getNextAuditUserId4ApprovalAdd());
        JsonUtils.put(obj, "toUserId", view.getToUserId4ApprovalAdd());
        JsonUtils.put(obj, "docpath", view.getDocpath4ApprovalAdd());
        JsonUtils.put(obj, "docpathname", view.getDocpathname4ApprovalAdd());
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=addApproval");
        builder.setBody(obj.toString());
        client.execute(builder);
    }

    @Override
    public void onSuccess(String result) {
        view.onFinish4ApprovalAdd(result);
    }

    @Override
    public void onError(RsHttpError error) {
        view.onFinish4ApprovalAdd(null);
    }
}
