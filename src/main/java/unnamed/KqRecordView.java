/*
 * Supplies the attendance query and receives raw JSON or an empty notice.
 */
package unnamed;

/**
 * 下属详情：考勤记录（原始JSON交给页面解析）
 */
public interface KqRecordView {
    String getKqUserId();

    String getStartDate();

    String getEndDate();

    void onKqRecordLoaded(String json);

    void onKqRecordEmpty();
}
