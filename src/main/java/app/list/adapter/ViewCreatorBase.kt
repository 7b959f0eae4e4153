package app.list.adapter

/**
 * [ItemViewCreator] 的抽象基类，子类覆写方法定制逻辑。
 */
abstract class ViewCreatorBase<T> : ItemViewCreator<T>
