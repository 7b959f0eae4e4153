/*
 * One form serves create, edit and delete. Every field, sex and birth included, is read as a
 * string. getIsEdit tells the two save cases apart, onSuccess receives an id string, and
 * onDelSuccess reports a deletion.
 */
package app.crm.view;

/** 联系人新建/修改/删除 */
public interface ContacterEditView {
    String getContacterId();
    String getCustomerId();
    String getCustomerName();
    String getContacterName();
    String getContacterPost();
    String getContacterMobilePhone();
    String getContacterTel();
    String getContacterSex();
    String getContacterBirth();
    String getContacterFax();
    String getContacterEmail();
    String getContacterDesc();
    String getMainContacterFlag();
    String getHobby();
    String getRelationship();
    boolean getIsEdit();
    void onSuccess(String mainId);
    void onDelSuccess();
    void onFinish();
}
