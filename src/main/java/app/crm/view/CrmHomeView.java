/*
 * Supplies the user id. onSuccess gets the raw answer text, and each figure has its own setter
 * that takes a string, so any number formatting is done by the caller.
 */
package app.crm.view;

/** CRM首页：目标、完成和回款数字 */
public interface CrmHomeView {
    String getCurrentUserId();
    void onSuccess(String resultData);
    void onFinish();
    void setTargetMoney(String targetMoney);
    void setYearTarget(String yearTarget);
    void setYearContractMoney(String yearContractMoney);
    void setYearPercentage(String yearPercentage);
    void setCompleteRate(String rate);
    void setBackMoney(String backMoney);
    void setCompleteMoney(String completeMoney);
}
