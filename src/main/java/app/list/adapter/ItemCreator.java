package app.list.adapter;

/**
 * 分页适配器的条目创建接口
 */
public interface ItemCreator<T> extends PageCreator<T> {
}
