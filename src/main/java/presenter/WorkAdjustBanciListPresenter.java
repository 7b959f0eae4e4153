/*
 * Posts the view's page and page size to getWorkAdjustBanciListIos. It hands the decoded
 * WorkAdjustBanciBean list, or null on failure, to onFinish4AdjustBanciList.
 */
package presenter;

import android.content.Context;
import com.dorlevik.mobilefieldwork.ui.work.workschedule.bean.WorkAdjustBanciBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 班次列表，分页。
 */
public class WorkAdjustBanciListPresenter {
    private final Context context;
    private final view.WorkAdjustBanciListView view;

    public WorkAdjustBanciListPresenter(Context context, view.WorkAdjustBanciListView view) {
        this.context = context;
        this.view = view;
    }

    public void loadData() {
        // The anonymous TypeToken keeps the element type, so Gson builds WorkAdjustBanciBean
        // objects.
        PbMiretoRequest.post(context, "getWorkAdjustBanciListIos", PbMiretoRequest.body("page", view.getPage4AdjustBanciList(), "pageSize", view.getPageSize4AdjustBanciList()), result -> view.onFinish4AdjustBanciList(PbMiretoRequest.list(result, new TypeToken<List<WorkAdjustBanciBean>>() {})));
    }
}
