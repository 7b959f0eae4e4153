/*
 * Shows a grid of colour swatches taken from the workadjust_colors string array and hands the
 * tapped colour string to the host activity before closing. ColorItemAdapter draws each swatch by
 * parsing its string with Color.parseColor. Every entry must therefore be in a format that parser
 * accepts, or binding throws.
 */
package com.dorlevik.mobilefieldwork.ui.work.workschedule.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.list.adapter.BaseListAdapter2;
import app.list.adapter.ViewHolderAdapter;
import app.util2.ViewFinder;
import app.workadjust.view.WorkAdjustColorListener;

import com.priletec.rsbaselib.ui.fragment.RsBaseDialogFragment;
import com.dorlevik.speconsultation.R;

import java.util.Arrays;
import java.util.List;

/**
 * 功能: 选择班次颜色
 */

public class WorkAdjustColorDialogFragment extends RsBaseDialogFragment implements AdapterView.OnItemClickListener {

    public GridView gridView = null;
    public ViewHolderAdapter<String> adapter = null;

    /**
     * Set in onAttach only when the activity implements the listener; otherwise a tap just closes
     * the dialog.
     */
    public WorkAdjustColorListener listener = null;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if(activity instanceof WorkAdjustColorListener){
            listener = (WorkAdjustColorListener)activity;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.workadjust_color_dialogfragment,container);

        gridView = ViewFinder.findView(rootView,R.id.workadjust_color_gv);
        adapter = new ViewHolderAdapter<>(inflater, new ColorItemAdapter());
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);

        // Loaded straight from resources, so grid positions map one-to-one, in order, to the
        // array's strings.
        List<String> data = Arrays.asList(getResources().getStringArray(R.array.workadjust_colors));
        adapter.setDataList(data);
        adapter.notifyDataSetChanged();

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return rootView;
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(listener!=null){
            // The position indexes the adapter's list, returning the same string that was parsed
            // for that swatch, such as "#FF0000".
            String color = (String)adapter.getItem(position);
            listener.onColorSet4WorkAdjustColors(color);
        }
        dismiss();
    }

    public class ColorItemAdapter extends BaseListAdapter2<String> {
        @Override
        public View createView(LayoutInflater inflater, int position, String item) {
            // Inflated without a parent; bindView then fills in its colour.
            return inflater.inflate(R.layout.workadjust_color_item_layout,null);
        }

        @Override
        public void bindView(View convertView, int position, String item) {
            ImageView colorImg = ViewFinder.findView(convertView,R.id.workadjust_color_item_color_img);
            // Color.parseColor throws IllegalArgumentException on an unrecognised string.
            colorImg.setBackgroundColor(Color.parseColor(item));
        }
    }
}
