/*
 * Supplies the relation id to delete. One boolean callback reports the result.
 */
package app.crm.view;

/** 相关文件删除 */
public interface RelateFileDelView {
    String getCrmRelateFileDelRelatetoId();
    void onFinishByCrmRelateFileDel(boolean isSuccess);
}
