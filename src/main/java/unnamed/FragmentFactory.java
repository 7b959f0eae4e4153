/*
 * Builds notice list pages for a numeric type, passing the type as a string argument that the list
 * applies once.
 */
package unnamed;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.dorlevik.mobilefieldwork.ui.work.notice.bean.NoticeMenuItemBean;
import com.dorlevik.mobilefieldwork.ui.work.notice.view.fragment.NoticeListFragment;

/** The older notice list's pages: the notice list of one type (1 通知公告, 138 动态, 3 学习). */
public class FragmentFactory {
    public static Fragment createFragment(int type) {
        TypeNoticeListFragment fragment = new TypeNoticeListFragment();
        Bundle args = new Bundle();
        // The number is stored as text; for example, 138 becomes "138", the form typeId takes in
        // NoticeMenuItemBean.
        args.putString("typeId", String.valueOf(type));
        fragment.setArguments(args);
        return fragment;
    }

    /** A notice list that opens on the type in its arguments instead of the first type. */
    public static class TypeNoticeListFragment extends NoticeListFragment {
        @Override
        public void setMenuItem(NoticeMenuItemBean data) {
            // Only while no menu item is set yet, that is on the first call, is the incoming
            // bean's typeId overwritten with the argument; later calls pass through unchanged. The
            // bean passed in is changed in place.
            if (menuItem == null) {
                data.typeId = requireArguments().getString("typeId");
            }
            super.setMenuItem(data);
        }
    }
}
