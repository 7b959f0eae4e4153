/*
 * Nine getters give strings that are sent unchanged; getIsFromCc4Approval is the one boolean and
 * goes out as "1" or "0". When the request fails, onFinish4Approval receives a fixed state-0 JSON
 * string.
 */
package approvalview;

/**
 * The approve/reply form as ApprovalSubmitRequest reads it; onFinish4Approval gets the raw answer.
 */
public interface ApprovalView {
    String getDocuId4Approval();

    String getReceiveUserid4Approval();

    String getUserName4Approval();

    String getAuditUserId4Approval();

    String getAuditUserName4Approval();

    String getIsNextAudit4Approval();

    String getAudiContent4Approval();

    String getDocAuditFile4Approval();

    String getDocpathname4Approval();

    boolean getIsFromCc4Approval();

    void onFinish4Approval(String jsonString);
}
