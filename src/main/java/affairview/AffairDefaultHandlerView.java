/*
 * There is one callback and no input, so the receiver must check the bean for null before reading
 * it.
 */
package affairview;

import com.dorlevik.mobilefieldwork.ui.home.affair.bean.AffairDefaultHandlerBean;

/**
 * Receives the signed-in user's default handler (null when the request failed).
 */
public interface AffairDefaultHandlerView {
    void onFinish4DefaultHandler(AffairDefaultHandlerBean bean);
}
