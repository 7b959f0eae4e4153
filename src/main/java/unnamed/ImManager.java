/*
 * Wraps the signed-in user from AppConfigClient for IM and push code; the IM id, the alias and the
 * user id all return the same user id.
 */
package unnamed;

import android.content.Context;

import com.dorlevik.mobilefieldwork.ui.login.OAUser;
import com.dorlevik.mobilefieldwork.utils.AppConfigClient;

/**
 * The signed-in user as the IM and push parts see them: the IM account and the push alias are the
 * user's id.
 */
public class ImManager {
    private final OAUser user;

    private ImManager(OAUser user) {
        this.user = user;
    }

    public static ImManager getInstance(Context context) {
        // Each call builds a new wrapper around the user held at that moment. A later sign-in is
        // seen by the next call, not by an instance already taken. If the user is null, every
        // getter throws.
        return new ImManager(AppConfigClient.getInstanceLazy().getUser());
    }

    public String getImUserId() {
        return user.getUserId();
    }

    public String getAlias() {
        return user.getUserId();
    }

    public String getUserId() {
        return user.getUserId();
    }

    public String getUserName() {
        return user.getUserName();
    }

    public String getStaffId() {
        return user.getStaffId();
    }

    public String getDeptName() {
        return user.getDeptName();
    }
}
