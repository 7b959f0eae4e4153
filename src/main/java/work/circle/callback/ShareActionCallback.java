/*
 * Receives a feed row's actions, each by list position: replying to a comment, opening comment
 * entry, or deleting a share.
 */
package work.circle.callback;

import android.view.View;

import com.dorlevik.mobilefieldwork.ui.work.workingcircle.bean.WorkCircleCommentBean;

public interface ShareActionCallback {
    public void onReplyComments(int position, WorkCircleCommentBean item);

    public void onShareComments(View v, int position);

    public void onDelShareInfo(int position);

}
