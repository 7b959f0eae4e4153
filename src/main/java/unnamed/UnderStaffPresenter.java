/*
 * Sends one request for the leader tree and flattens it for OrgListView. collectUsers walks the
 * tree depth first and keeps only user nodes, in tree order. The view gets an empty list when the
 * reply cannot be parsed and null when the request fails.
 */
package unnamed;

import android.content.Context;

import com.dorlevik.http.error.RsHttpError;
import com.dorlevik.mobilefieldwork.ui.BasePresenter;
import com.dorlevik.mobilefieldwork.ui.module.org.bean.OrgWeekDeptTreeBean;
import com.dorlevik.rssdk.bean.RsBaseListField;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import app.download.request.HttpRequest;
import app.http.RequestCallback;
import app.request.HttpRequestHandler;
import app.util2.GsonUtils;

/**
 * 下属：读取领导树（getLeaderTree2），把树中所有人员按顺序平铺给页面
 */
public class UnderStaffPresenter implements BasePresenter, RequestCallback {
    private final Context context;
    private final OrgListView view;

    public UnderStaffPresenter(Context context, OrgListView view) {
        this.context = context;
        this.view = view;
    }

    @Override
    public void request() {
        HttpRequest.RequestBuilder builder = new HttpRequest.RequestBuilder("/DorlevikPlatform/MobileInterface/ios.mb?method=getLeaderTree2");
        builder.setBody("{}");
        new HttpRequestHandler(context, this).send(builder);
    }

    private static void collectUsers(List<OrgWeekDeptTreeBean> nodes, List<OrgWeekDeptTreeBean> out) {
        // A null subList ends the walk on that branch.
        if (nodes == null) return;
        for (OrgWeekDeptTreeBean node : nodes) {
            // Parent before children: a matching node is added, then its own subList is walked
            // too. Take a department D whose children are user U1 and department E, where E holds
            // user U2: the result is U1, then U2.
            if (OrgWeekDeptTreeBean.STRU_TYPE_USER.equals(node.struType)) out.add(node);
            collectUsers(node.subList, out);
        }
    }

    @Override
    public void onSuccess(String result) {
        RsBaseListField<OrgWeekDeptTreeBean> field = GsonUtils.fromJsonWithType(result,
                new TypeToken<RsBaseListField<OrgWeekDeptTreeBean>>() {}.getType());
        List<OrgWeekDeptTreeBean> users = new ArrayList<>();
        // 只有一页：第2页起为空
        if (field != null && view.getCurrentPage() <= 1) collectUsers(field.result, users);
        view.onDataLoaded(users);
    }

    @Override
    public void onError(RsHttpError error) {
        // Null here, unlike the empty list from a successful reply that has no users.
        view.onDataLoaded(null);
    }
}
