/*
 * Contract of the mark-read step: its inputs and result flag.
 */
package unnamed;

/**
 * 系统提醒标记已读：getCurrentFkId为消息业务主键，onMarkReadResult(true)为标记成功
 */
public interface MsgRemindReadView {
    void onMarkReadResult(boolean success);

    String getCurrentFkId();

    String getStaffUserId();
}
