/*
 * Supplies a share's text, location type, coordinates as strings, address and photo URL, and then
 * receives whether the share succeeded.
 */
package work.circle.callback;

public interface ShareDataSource {

    /**
     * 获取分享内容
     */
    String getShareContent();

    /**
     * 获取定位类型
     */
    String getShareLocType();

    /**
     * 获取分享位置
     */
    String getShareLongitude();

    /**
     * 获取分享位置
     */
    String getShareLatitude();

    /**
     * 获取分享位置
     */
    String getShareAddr();

    /**
     * 获取分享图片地址
     */
    String getSharePhotoUrl();

    /**
     * 分享接口追调
     */
    void onShareFinish(boolean isSuccess);
}
