/*
 * Signs the IM account back in through TUILogin, using a signature generated on the device from
 * the view's IM user id. On success, push registration runs first and the view is told afterwards.
 * A failure's error code and message are not passed on.
 */
package unnamed;

import android.content.Context;

import com.dorlevik.mobilefieldwork.module.im.view.ImLoginView;
import com.tencent.qcloud.tuicore.TUILogin;
import com.tencent.qcloud.tuicore.interfaces.TUICallback;
import com.tencent.qcloud.tuicore.util.GenerateUserSig;

/**
 * Signs the IM account in again after it was signed out elsewhere, with a new signature; the view
 * gets the signature as its token, or "" when the sign-in failed.
 */
public class OfflineRequest {
    private final Context context;
    private final ImLoginView view;

    public OfflineRequest(Context context, ImLoginView view) {
        this.context = context;
        this.view = view;
    }

    public void request() {
        // The signature is made once, and the same value is both sent to login and handed to the
        // view.
        final String userSig = GenerateUserSig.genTestUserSig(view.getImUserId());
        TUILogin.login(context, 0, view.getImUserId(), userSig, new TUICallback() {
            @Override
            public void onSuccess() {
                PushRegisterManager.getInstance().register();
                view.onImLoginResult(userSig);
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                view.onImLoginResult("");
            }
        });
    }
}
