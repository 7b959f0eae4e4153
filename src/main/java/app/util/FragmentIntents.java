/*
 * Builds intents that open DefaultFrameLayoutActivity, passing the fragment class, a title and a
 * title-bar flag as extras. The overloads without the flag default it to true, and startFragment
 * launches the built intent from the given context.
 */
package app.util;

import android.content.Context;
import android.content.Intent;

import com.priletec.rsbaselib.ui.base.DefaultFrameLayoutActivity;

public class FragmentIntents
{
    public static Intent createIntent(Context context, Class clazz, String title)
    {
        return createIntent(context, clazz, title, true);
    }

    public static Intent createIntent(Context context, Class clazz, String title, boolean showTitleBar)
    {
        Intent intent = new Intent(context, DefaultFrameLayoutActivity.class);
        // The Class goes in as a Serializable extra. The receiving activity has to read the same
        // three keys.
        intent.putExtra("fragment_class", clazz);
        intent.putExtra("act_title", title);
        intent.putExtra("act_show_title_bar", showTitleBar);
        return intent;
    }

    public static void startFragment(Context context, Class clazz, String title)
    {
        startFragment(context, clazz, title, true);
    }

    public static void startFragment(Context context, Class clazz, String title, boolean showTitleBar)
    {
        context.startActivity(createIntent(context, clazz, title, showTitleBar));
    }
}
