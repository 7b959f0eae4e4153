/*
 * Backs a ListView adapter with a list the adapter owns. Every setter, adder and clear changes
 * that one list, and the alias names all route to setData, addData, clear or the list itself. None
 * of them calls notifyDataSetChanged, so the caller must do that after a change.
 */
package app.list.adapter;

import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 持有LayoutInflater与数据列表的ListView适配器基类，getView由子类实现。
 * 数据列表由适配器自己持有：setData复制传入的列表，getData返回可直接增删的列表。
 */
public abstract class BaseInflaterAdapter<T> extends BaseAdapter {
    protected final LayoutInflater mInflater;
    private final List<T> mDatas = new ArrayList<>();

    public BaseInflaterAdapter(LayoutInflater inflater) {
        this.mInflater = inflater;
    }

    public LayoutInflater getInflater() {
        return mInflater;
    }

    @Override
    public int getCount() {
        return mDatas.size();
    }

    /**
     * 越界时返回null
     */
    @Override
    public T getItem(int position) {
        // Example: with 3 items, position 3 or -1 returns null instead of throwing.
        return position >= 0 && position < mDatas.size() ? mDatas.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the positions themselves, so an item's id changes when it moves.
        return position;
    }

    /**
     * 替换全部数据，null视为空
     */
    public void setData(List<T> data) {
        // Without this check, passing the adapter's own list, as returned by getData, would clear
        // it before copying and leave it empty.
        if (data == mDatas) return;
        mDatas.clear();
        if (data != null) mDatas.addAll(data);
    }

    public void addData(T data) {
        mDatas.add(data);
    }

    public void addData(List<T> data) {
        // A null list adds nothing. addData(T) has no such check, so a single null item is stored.
        if (data != null) mDatas.addAll(data);
    }

    public void clear() {
        mDatas.clear();
    }

    public List<T> getData() {
        // This is the live list, not a copy: changes made through it go straight into the adapter.
        return mDatas;
    }

    public void setDatas(List<T> data) { setData(data); }

    public void setDataList(List<T> data) { setData(data); }

    public void setItems(List<T> data) { setData(data); }

    public void setList(List<T> data) { setData(data); }

    public void addAll(List<T> data) { addData(data); }

    public void addDatas(List<T> data) { addData(data); }

    public void addList(List<T> data) { addData(data); }

    public void clearData() { clear(); }

    public void clearDatas() { clear(); }

    public List<T> getDatas() { return mDatas; }

    public List<T> getDataList() { return mDatas; }

    public List<T> getList() { return mDatas; }
}
