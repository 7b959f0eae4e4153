/*
 * Every call returns the same eagerly created instance, which holds no state.
 */
package unnamed;

import android.content.Context;

/**
 * 系统提醒列表页面持有的单例；页面只取得它
 */
public class LeaveTypeResolver {
    private static final LeaveTypeResolver INSTANCE = new LeaveTypeResolver();

    public static LeaveTypeResolver getInstance(Context context) {
        return INSTANCE;
    }
}
