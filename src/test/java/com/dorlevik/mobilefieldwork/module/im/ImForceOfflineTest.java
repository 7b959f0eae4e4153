package com.dorlevik.mobilefieldwork.module.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.dorlevik.mobilefieldwork.AppRun;
import com.dorlevik.mobilefieldwork.module.im.ui.ImForceOfflineActivity;
import com.dorlevik.mobilefieldwork.ui.login.LoginActivity;
import com.dorlevik.speconsultation.R;

/** Forced offline: cancelling leaves the dialog for a fresh login screen. */
@RunWith(RobolectricTestRunner.class)
public class ImForceOfflineTest {
    @Test
    public void cancelReturnsToLogin() {
        Activity offline = Robolectric.buildActivity(ImForceOfflineActivity.class).setup().get();
        offline.findViewById(R.id.dialog_im_force_offline_cancel_btn).performClick();
        Intent[] next = new Intent[1];
        AppRun.waitFor(() -> (next[0] = AppRun.nextStarted(offline)) != null);
        assertEquals(LoginActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue((next[0].getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(offline.isFinishing());
    }
}
