/*
 * Loads the people of one department for OrgUserListView. request() starts OrgUserByDeptLoader
 * with this presenter as its callback. The callback's getStruId answers with the view's department
 * ID, and the user list that arrives in onFinish4OrgUserList goes to the view unchanged.
 */
package unnamed;

import android.content.Context;

import com.dorlevik.mobilefieldwork.ui.BasePresenter;
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgUserBean;

import java.util.List;

import app.org.callback.OrgUserPickerCallback;
import orgdata.OrgUserByDeptLoader;

/**
 * 读取一个部门的人员（getUserListByStruId）
 */
public class OrgUserListPresenter implements BasePresenter, OrgUserPickerCallback {
    private final OrgUserListView view;
    private final OrgUserByDeptLoader loader;

    public OrgUserListPresenter(Context context, OrgUserListView view) {
        this.view = view;
        loader = new OrgUserByDeptLoader(context, this);
    }

    @Override
    public void request() {
        loader.load();
    }

    @Override
    public String getStruId() {
        return view.getStruId();
    }

    @Override
    public void onFinish4OrgUserList(List<OrgUserBean> userList) {
        view.onDataLoaded(userList);
    }
}
