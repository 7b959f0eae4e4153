/*
 * The id goes out through getAffairId4AffairDetail and the loaded detail comes back through
 * onFinish4AffairDetail, so one screen can serve as both.
 */
package affairview;

import com.dorlevik.mobilefieldwork.ui.home.affair.bean.AffairDetailInfoBean;

/**
 * Supplies the affair id and receives its detail (null when the request failed).
 */
public interface AffairDetailView {
    String getAffairId4AffairDetail();

    void onFinish4AffairDetail(AffairDetailInfoBean info);
}
