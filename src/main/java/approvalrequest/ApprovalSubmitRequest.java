/*
 * Collects ten values of the approve or reply form from the view into a JSON body and POSTs it to
 * submitApproval through an HttpRequestHandler that reports back to this object. On any error the
 * view gets a fixed state-0 JSON object instead of the server's unparsed answer, so one parsing
 * path handles both outcomes.
 */
package approvalrequest;

import android.content.Context;

import com.dorlevik.http.error.RsHttpError;

import org.json.JSONObject;

import app.download.request.HttpRequest;
import app.http.RequestCallback;
import app.request.HttpRequestHandler;
import app.util2.JsonUtils;
import approvalview.ApprovalView;

/**
 * Approves or replies to an approval (submitApproval): the opinion, files, and the next approver
 * when isNextAudit is "1"; the raw answer ("state" 1 on success), or "state" 0 when refused, goes
 * back to the view.
 */
public class ApprovalSubmitRequest implements RequestCallback {
    public ApprovalView view;
    public HttpRequestHandler client;

    public ApprovalSubmitRequest(Context context, ApprovalView view) {
        this.view = view;
        this.client = new HttpRequestHandler(context, this);
    }

    @Override
    public void execute() {
        JSONObject obj = new JSONObject();
        JsonUtils.put(obj, "docuId", view.getDocuId4Approval());
        JsonUtils.put(obj, "receiveUserid", view.getReceiveUserid4Approval());
        JsonUtils.put(obj, "userName", view.getUserName4Approval());
        JsonUtils.put(obj, "auditUserId", view.getAuditUserId4Approval());
        JsonUtils.put(obj, "auditUserName", view.getAuditUserName4Approval());
        JsonUtils.put(obj, "isNextAudit", view.getIsNextAudit4Approval());
        JsonUtils.put(obj, "audiContent", view.getAudiContent4Approval());
        // Keys are sent exactly as written, capitals included, and the view's docpathname value
        // goes out under "filenames"; renaming a getter must leave these strings alone.
        JsonUtils.put(obj, "DocAuditFile", view.getDocAuditFile4Approval());
        JsonUtils.put(obj, "filenames", view.getDocpathname4Approval());
        // The boolean becomes the string "1" or "0", matching the string form of isNextAudit,
        // rather than a JSON true or false.
        JsonUtils.put(obj, "isFromCc", view.getIsFromCc4Approval() ? "1" : "0");
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=submitApproval");
        builder.setBody(obj.toString());
        client.execute(builder);
    }

    @Override
    public void onSuccess(String result) {
        view.onFinish4Approval(result);
    }

    @Override
    public void onError(RsHttpError error) {
        view.onFinish4Approval("{\"state\":0}"); // a refused reply: the screen says 回复失败
    }
}
