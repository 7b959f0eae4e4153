package view;

/**
 * 可平移、缩放、旋转的视图（贴图）
 */
public interface TransformableView {
}
