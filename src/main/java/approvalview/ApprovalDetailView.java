/*
 * The value of getDocuTd4ApprovalDetail is sent as "docuId"; the detail returns through
 * onFinish4ApprovalDetail.
 */
package approvalview;

import com.dorlevik.mobilefieldwork.ui.work.approval.bean.ApprovalDetailBean;

/**
 * Supplies the approval's id and receives its detail with the history (null when the request failed).
 */
public interface ApprovalDetailView {
    String getDocuTd4ApprovalDetail();

    void onFinish4ApprovalDetail(ApprovalDetailBean bean);
}
