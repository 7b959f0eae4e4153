/*
 * Contract between the notice detail screen and the code that issues its requests. The getters
 * supply the inputs, and getCurRequestType decides which updateView overload will receive the
 * answer.
 */
package noticeview;

import com.dorlevik.mobilefieldwork.ui.work.notice.bean.NoticeDetailBean;

/**
 * Request type 1 loads the notice's detail, any other type posts getReplyBody as a reply; the
 * detail or the reply's raw answer comes back through updateView ("" when a request failed).
 */
public interface NoticeDetailView {
    int getCurRequestType();

    String getNoticeId();

    String getReplyBody();

    void updateView(NoticeDetailBean detailBean);

    void updateView(String body);
}
