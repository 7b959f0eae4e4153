/*
 * Lets a praise request get its share id and report whether it succeeded.
 */
package work.circle.callback;

/* 点赞结果回调接口 */
public interface PraiseCallback {

    public abstract void onFinishForPraise(boolean isSuccess);

    public abstract String getShareIdForPraise();

}
