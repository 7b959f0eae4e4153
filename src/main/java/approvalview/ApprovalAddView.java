/*
 * Eight getters give the form's values as strings, each sent unchanged under its own key;
 * onFinish4ApprovalAdd receives null when the request failed, not a JSON object.
 */
package approvalview;

/**
 * The new-approval form as ApprovalAddRequest reads it; onFinish4ApprovalAdd gets the raw answer.
 */
public interface ApprovalAddView {
    String getToUserId4ApprovalAdd();

    String getNextAuditUserId4ApprovalAdd();

    String getFileClass4ApprovalAdd();

    String getApprovalTitle4ApprovalAdd();

    String getContent4ApprovalAdd();

    String getAuditType4ApprovalAdd();

    String getDocpathname4ApprovalAdd();

    String getDocpath4ApprovalAdd();

    void onFinish4ApprovalAdd(String jsonString);
}
