/*
 * Keeps one process-wide list of picked users in a static field, shared by every picker page. A
 * user is held at most once, matched by userId.
 */
package unnamed;

import android.content.Context;

import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgUserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 选人页之间共用的已选人员（按userId，不重复）
 */
public final class OrgUserSelectionHelper {
    private static final List<OrgUserBean> SELECTED = new ArrayList<>();

    private OrgUserSelectionHelper() {
    }

    /**
     * Returns a copy, so callers can change it without touching the shared selection.
     */
    public static List<OrgUserBean> getSelectedUsers(Context context) {
        return new ArrayList<>(SELECTED);
    }

    /**
     * Removing first keeps one entry per userId, so picking an already picked user moves it to the
     * end.
     */
    public static void select(Context context, OrgUserBean user) {
        unselect(context, user);
        SELECTED.add(user);
    }

    public static void unselect(Context context, OrgUserBean user) {
        // Walks backwards so that removing index i never skips an unvisited entry; stored users
        // need a non-null userId for the equals call.
        for (int i = SELECTED.size() - 1; i >= 0; i--) {
            if (SELECTED.get(i).getUserId().equals(user.getUserId())) SELECTED.remove(i);
        }
    }

    public static void clear(Context context) {
        SELECTED.clear();
    }
}
