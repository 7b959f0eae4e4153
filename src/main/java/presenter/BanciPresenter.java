/*
 * Posts the view's page and page size to getWorkAdjustBanciListIos and passes the decoded
 * WorkAdjustBanciBean list to onFinish4AdjustBanciList, or null on failure. The request is the
 * same one WorkAdjustBanciListPresenter sends.
 */
package presenter;

import android.content.Context;
import com.dorlevik.mobilefieldwork.ui.work.workschedule.bean.WorkAdjustBanciBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 排班编辑页可选的班次列表。
 */
public class BanciPresenter {
    private final Context context;
    private final contract.AdjustBanciListView view;

    public BanciPresenter(Context context, contract.AdjustBanciListView view) {
        this.context = context;
        this.view = view;
    }

    public void request() {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // WorkAdjustBanciBean objects.
        PbMiretoRequest.post(context, "getWorkAdjustBanciListIos", PbMiretoRequest.body("page", view.getPage4AdjustBanciList(), "pageSize", view.getPageSize4AdjustBanciList()), result -> view.onFinish4AdjustBanciList(PbMiretoRequest.list(result, new TypeToken<List<WorkAdjustBanciBean>>() {})));
    }
}
