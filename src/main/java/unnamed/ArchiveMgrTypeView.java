/*
 * Contract between the type picker and ArchiveMgrTypePresenter: the picker supplies the parent id
 * and receives the result after hideLoading.
 */
package unnamed;

import com.dorlevik.mobilefieldwork.ui.work.archive.manager.bean.ArchiveMgrTypeBean;

import java.util.List;

/** The archive type picker as ArchiveMgrTypePresenter sees it. */
public interface ArchiveMgrTypeView {
    /** The parent type id; "" for the top-level types. */
    String getTypeParam();

    /** The types read, or null when the request failed. */
    void showTypes(List<ArchiveMgrTypeBean> typeList);

    void hideLoading();
}
