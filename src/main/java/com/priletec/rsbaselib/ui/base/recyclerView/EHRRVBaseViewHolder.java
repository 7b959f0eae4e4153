/*
 * RecyclerView view holder that only hands the item view to its base class.
 */
package com.priletec.rsbaselib.ui.base.recyclerView;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class EHRRVBaseViewHolder extends RecyclerView.ViewHolder {
    public EHRRVBaseViewHolder(View view) {
        super(view);
    }
}
