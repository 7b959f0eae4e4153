/*
 * Wraps ObjectAnimator.ofFloat. With a single value, the animation starts from the property's
 * current value, read through the target's getter. The caller must still start the returned
 * animator.
 */
package animation;

import android.animation.ObjectAnimator;

/** 属性动画：对目标的一个浮点属性从当前值（或给定起点）变化到目标值 */
public class AnimUtils {
    public static ObjectAnimator animateProperty(Object target, String property, float... values) {
        return ObjectAnimator.ofFloat(target, property, values);
    }
}
