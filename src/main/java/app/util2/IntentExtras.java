package app.util2;

/**
 * 路由传值定义类
 */
public class IntentExtras {
    /**
     * 通用的data数据传值字段名称
     */
    public static String EXTRA_DATA = "extra_data";

}
