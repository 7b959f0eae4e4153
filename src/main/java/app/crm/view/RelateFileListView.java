/*
 * Files are looked up by a related data id and a relation type, both strings. The callback must
 * handle a null list.
 */
package app.crm.view;

import java.util.List;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmRelateFileBean;

/** 相关文件列表；失败时为 null */
public interface RelateFileListView {
    String getCrmRelateFileRelateDataId();
    String getCrmRelateFileRelateType();
    void onFinishByCrmRelateFileList(List<CrmRelateFileBean> beanList);
}
