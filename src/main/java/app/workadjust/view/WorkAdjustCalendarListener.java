/*
 * Delivers the picked date as a Calendar together with the display state.
 */
package app.workadjust.view;

import java.util.Calendar;

/**
 * 调班日期选择回调：state 为 1 时按周显示，否则按日显示。
 */
public interface WorkAdjustCalendarListener {
    void onDateSet4WorkAdjustCalendar(Calendar calendar, int state);
}
