package adapter;

import androidx.recyclerview.widget.RecyclerView;

import creator.RecyclerViewCreator;

/**
 * 列表项构建基类：由子类创建与绑定各类型的列表项
 */
public abstract class BaseItemBuilder<T, V extends RecyclerView.ViewHolder> implements RecyclerViewCreator<T, V> {
}
