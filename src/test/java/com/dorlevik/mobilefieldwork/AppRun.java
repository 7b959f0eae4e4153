package com.dorlevik.mobilefieldwork;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;
import java.util.function.BooleanSupplier;

import com.dorlevik.mobilefieldwork.ui.HomeActivity;
import com.dorlevik.mobilefieldwork.ui.login.UserMenuBean;
import com.dorlevik.mobilefieldwork.utils.SessionUtils;
import stubserver.StubServer;

/**
 * What the tests share: the server stand-in on a free port, the app's server setting pointed at
 * it, the launcher started from the manifest, and waiting for answers on the main looper.
 */
public final class AppRun {
    private AppRun() {
    }

    /** Starts the stand-in and stores its address as the env-switch screen would. */
    public static StubServer startServer() {
        StubServer server = StubServer.start(0);
        SessionUtils.saveServerUrl(RuntimeEnvironment.getApplication(), server.url());
        return server;
    }

    /** The launcher activity that the manifest declares, started as the host would. */
    public static Activity launch() throws ClassNotFoundException {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0);
        String name = found.get(0).activityInfo.name;
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(name);
        return Robolectric.buildActivity(cls, main.setClassName(RuntimeEnvironment.getApplication(), name)).setup().get();
    }

    /** Signs in through the launcher's login screen and waits until it opens the home screen. */
    public static Activity login(String account, String password) throws ClassNotFoundException {
        Activity login = launch();
        ((android.widget.EditText) login.findViewById(com.dorlevik.speconsultation.R.id.login_exp_name_edt)).setText(account);
        ((android.widget.EditText) login.findViewById(com.dorlevik.speconsultation.R.id.login_pass_edt)).setText(password);
        login.findViewById(com.dorlevik.speconsultation.R.id.login_login_btn).performClick();
        waitFor(() -> {
            Intent next = Shadows.shadowOf(login).getNextStartedActivity();
            return next != null && next.getComponent() != null
                    && next.getComponent().getClassName().endsWith(".HomeActivity");
        });
        return login;
    }

    /** Signs in with the seeded password and starts the home screen that the login screen opened. */
    public static Activity home(String account) throws ClassNotFoundException {
        Activity login = login(account, "123456");
        return Robolectric.buildActivity(HomeActivity.class, new Intent(login, HomeActivity.class)).setup().get();
    }

    /** The work-tab row whose menu bean carries the given name. */
    public static View menuRow(View view, String name) {
        if (view.getTag() instanceof UserMenuBean && name.equals(((UserMenuBean) view.getTag()).menuName)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = menuRow(((ViewGroup) view).getChildAt(i), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Signs in, taps the work menu of that name and starts the screen it opened (of the given class). */
    public static <T extends Activity> T fromWorkMenu(String account, String menu, Class<T> cls) throws ClassNotFoundException {
        Activity home = home(account);
        View root = home.getWindow().getDecorView();
        waitFor(() -> menuRow(root, menu) != null);
        menuRow(root, menu).performClick();
        Intent started = nextStarted(home);
        org.junit.Assert.assertEquals(cls.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(cls, started).setup().get();
    }

    /** Runs the main looper until the condition holds (answers arrive from OkHttp's threads). */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the given one started. */
    public static Intent nextStarted(Activity activity) {
        return Shadows.shadowOf(activity).getNextStartedActivity();
    }

    /** Types into the row as a user would: into its first shown EditText (the row itself if it is one). */
    public static boolean typeInto(View row, String text) {
        if (row.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (row instanceof android.widget.EditText) {
            ((android.widget.EditText) row).setText(text);
            return true;
        }
        for (int i = 0; row instanceof ViewGroup && i < ((ViewGroup) row).getChildCount(); i++) {
            if (typeInto(((ViewGroup) row).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** The texts and hints of the visible text views, in layout order. */
    public static void collectTexts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                out.append(shown).append('\n');
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), out);
            }
        }
    }
}
