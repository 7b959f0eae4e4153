/*
 * Checks that the Application is GWBApplication and that launching opens LoginActivity with the
 * account field, password field and login button visible. It then prints the visible texts and
 * renders the decor view into target/screen.png. The StubServer is started before the test and
 * stopped after it, so the launch runs against it.
 */
package com.dorlevik.mobilefieldwork;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import com.dorlevik.mobilefieldwork.ui.login.LoginActivity;
import com.dorlevik.speconsultation.R;
import stubserver.StubServer;

/**
 * The app as its host starts it: the Application from the manifest, then the launcher activity,
 * against the server stand-in. Prints the screen's texts and saves it as target/screen.png
 * (README: the start command).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private StubServer server;

    @Before
    public void setUp() {
        server = AppRun.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startsOnTheLoginScreen() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof GWBApplication);
        Activity activity = AppRun.launch();
        assertEquals(LoginActivity.class, activity.getClass());
        EditText account = activity.findViewById(R.id.login_exp_name_edt);
        EditText password = activity.findViewById(R.id.login_pass_edt);
        Button login = activity.findViewById(R.id.login_login_btn);
        assertEquals(View.VISIBLE, account.getVisibility());
        assertEquals(View.VISIBLE, password.getVisibility());
        assertEquals(View.VISIBLE, login.getVisibility());

        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        AppRun.collectTexts(root, texts);
        System.out.println("Screen " + activity.getClass().getName() + " shows:\n" + texts);
        // The bitmap takes the laid-out size of the decor view. Native graphics mode makes
        // root.draw paint real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A white fill first, so areas the views leave transparent come out white in the PNG.
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        // The target directory must already exist relative to the working directory, or this
        // throws FileNotFoundException.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
