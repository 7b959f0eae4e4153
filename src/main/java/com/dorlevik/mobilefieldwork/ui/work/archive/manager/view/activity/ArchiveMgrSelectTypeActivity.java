/*
 * Lets the user pick one archive-management type from a list and hands it back to the screen that
 * opened this one. The integer under EXTRA.DATA picks the source of the list. Mode 0 takes a
 * parent ArchiveMgrTypeBean from "extra_data1" and shows its child types. Mode 1 asks the
 * presenter to load types, which arrive later through showTypes. Tapping a row returns that bean
 * under EXTRA.DATA with RESULT_OK and closes the screen.
 */
package com.dorlevik.mobilefieldwork.ui.work.archive.manager.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlevik.mobilefieldwork.ui.BaseActivity;
import com.dorlevik.mobilefieldwork.ui.BasePresenter;
import com.dorlevik.mobilefieldwork.ui.work.archive.manager.bean.ArchiveMgrTypeBean;
import com.dorlevik.mobilefieldwork.utils.EXTRA;
import com.dorlevik.rssdk.app.adapter.RsItemViewHelper;
import com.dorlevik.speconsultation.R;

import java.util.List;

import unnamed.ArchiveMgrTypePresenter;
import unnamed.ArchiveMgrTypeView;

/**
 * 公文管理-类型选择
 *
 */
public class ArchiveMgrSelectTypeActivity extends BaseActivity implements ArchiveMgrTypeView {
    private BasePresenter presenter;
    private ListView listView;
    private com.dorlevik.rssdk.app.adapter.RsListAdapter<ArchiveMgrTypeBean> adapter;

    private ArchiveMgrTypeBean selectedType;

    private int selectMode;

    /**
     * Row helper for the list adapter: each row is inflated from the type item layout and shows
     * the bean's fi_name.
     */
    public class TypeItemAdapter extends RsItemViewHelper<ArchiveMgrTypeBean> {
        public TypeItemAdapter() {
        }

        @Override
        public View createItemView(LayoutInflater inflater, int position, ArchiveMgrTypeBean itemObj) {
            return inflater.inflate(R.layout.home_affair_select_type_item, null);
        }

        @Override
        public void bindItemView(View contentView, int position, ArchiveMgrTypeBean itemObj) {
            TextView titleTipTxt = (TextView) contentView.findViewById(R.id.affair_select_type_txt);
            titleTipTxt.setText(itemObj.getFi_name());
        }

    }

    @Override
    public String getTypeParam() {
        // The type parameter asked for through ArchiveMgrTypeView is always empty on this screen.
        return "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_affair_select_type_activity);

        // The caller must put an int under EXTRA.DATA; the cast unboxes the stored value, so it
        // cannot be absent.
        selectMode = (int) getIntent().getExtras().get(EXTRA.DATA);
        // The presenter has to exist before initViews, because mode 1 calls presenter.request()
        // there.
        presenter = new ArchiveMgrTypePresenter(this, this);

        initViews();
        initItemClick();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.affair_select_type_listview);
        // The adapter is set up before the mode switch, so both modes fill the same adapter.
        adapter = new com.dorlevik.rssdk.app.adapter.RsListAdapter<>(getLayoutInflater(), new TypeItemAdapter());
        listView.setAdapter(adapter);

        switch (selectMode) {
            case 0:
                selectedType = (ArchiveMgrTypeBean) getIntent().getExtras().get("extra_data1");
                // Mode 0 needs no request: the child list of the bean the caller passed is shown
                // as is.
                List<ArchiveMgrTypeBean> typeList = selectedType.getTypeList();
                adapter.setDataList(typeList);
                break;
            case 1:
                // Mode 1 starts with an empty list, which is filled once the presenter calls
                // showTypes.
                presenter.request();
                break;
        }
    }

    private void initItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The bean at the tapped position is sent back unchanged as the result.
                ArchiveMgrTypeBean item = (ArchiveMgrTypeBean) adapter.getItem(position);

                Intent intent = new Intent();
                intent.putExtra(EXTRA.DATA, item);

                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    public void showTypes(List<ArchiveMgrTypeBean> typeList) {
        adapter.setDataList(typeList);
        // The list is already on screen when this arrives, so it must be told to redraw with the
        // new data.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void hideLoading() {
    }

}
