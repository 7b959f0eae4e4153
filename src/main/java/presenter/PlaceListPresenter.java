/*
 * Posts the view's page and page size to getWorkPlaceListIos. It hands the decoded
 * WorkAdjustPlaceBean list, or null on failure, to onFinish4AdjustPlaceList.
 */
package presenter;

import android.content.Context;
import com.dorlevik.mobilefieldwork.ui.work.workschedule.bean.WorkAdjustPlaceBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 工作地点列表，分页。
 */
public class PlaceListPresenter {
    private final Context context;
    private final contract.PlaceListView view;

    public PlaceListPresenter(Context context, contract.PlaceListView view) {
        this.context = context;
        this.view = view;
    }

    public void loadPlaceList() {
        // The anonymous TypeToken keeps the element type, so Gson builds WorkAdjustPlaceBean
        // objects rather than maps.
        PbMiretoRequest.post(context, "getWorkPlaceListIos", PbMiretoRequest.body("page", view.getPage4AdjustPlaceList(), "pageSize", view.getPageSize4AdjustPlaceList()), result -> view.onFinish4AdjustPlaceList(PbMiretoRequest.list(result, new TypeToken<List<WorkAdjustPlaceBean>>() {})));
    }
}
