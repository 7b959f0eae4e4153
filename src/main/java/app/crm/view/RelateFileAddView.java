/*
 * Supplies the uploaded FileUploadBean and two possible owners, a customer and a business, each as
 * its own bean. A single boolean callback reports the result.
 */
package app.crm.view;

import com.dorlevik.mobilefieldwork.module.fileupload.FileUploadBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCustomerInfoBean;
import com.dorlevik.mobilefieldwork.ui.work.crm.bean.CrmCusBussinessBean;

/** 相关文件添加：上传后的文件，关联的客户或商机 */
public interface RelateFileAddView {
    FileUploadBean getAddCrmRelateFileInfo();
    CrmCustomerInfoBean getAddCrmRelateFileCusInfo();
    CrmCusBussinessBean getAddCrmRelateFileBusInfo();
    void onFinishByCrmRelateFileAdd(boolean isSuccess);
}
