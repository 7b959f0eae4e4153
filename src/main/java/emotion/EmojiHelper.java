/*
 * Keeps one process-wide instance holding the emotion names from a string array, the matching
 * drawable ids, and a picture size of 20dp in pixels. parseEmotions covers every occurrence of
 * each name with an image span of that size.
 */
package emotion;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;

import com.dorlevik.speconsultation.R;

/**
 * The emotion panel's set: each emotion travels in text as its name (e.g. "[微笑]") and shows as
 * its picture; parseEmotions turns the names in a text back into pictures.
 */
public class EmojiHelper {

    private static EmojiHelper instance;

    private final Context context;
    private final String[] names;
    /**
     * Matched to names by index, so the names array must follow this order and have no more
     * entries than this array, because parseEmotions reads resIds[i] for each name.
     */
    private final int[] resIds = {R.drawable.emotion_smile, R.drawable.emotion_laugh, R.drawable.emotion_cry,
            R.drawable.emotion_angry, R.drawable.emotion_shy, R.drawable.emotion_good, R.drawable.emotion_ok,
            R.drawable.emotion_heart};
    private final int size;

    private EmojiHelper(Context context) {
        // Uses the application context, so the singleton holds no activity.
        this.context = context.getApplicationContext();
        names = this.context.getResources().getStringArray(R.array.emotion_names);
        // For example, a screen density of 3 gives 60 pixels.
        size = (int) (20 * this.context.getResources().getDisplayMetrics().density);
    }

    public static synchronized EmojiHelper getInstance(Context context) {
        if (instance == null) {
            instance = new EmojiHelper(context);
        }
        return instance;
    }

    public String[] getEmotionNames() {
        return names;
    }

    public int[] getEmotionResIds() {
        return resIds;
    }

    public int getEmotionSize() {
        return size;
    }

    /** The text with every emotion name shown as its picture. */
    public SpannableString parseEmotions(String text) {
        // A null text gives an empty span instead of failing.
        SpannableString span = new SpannableString(text == null ? "" : text);
        if (TextUtils.isEmpty(text)) {
            return span;
        }
        for (int i = 0; i < names.length; i++) {
            // Searching resumes after the end of each match, so overlapping repeats count once.
            // For example, "[a][a]" gets two spans, at 0 and at 3.
            for (int at = text.indexOf(names[i]); at >= 0; at = text.indexOf(names[i], at + names[i].length())) {
                // A new drawable is made for each match, sized to the square picture.
                Drawable drawable = context.getResources().getDrawable(resIds[i]);
                drawable.setBounds(0, 0, size, size);
                span.setSpan(new ImageSpan(drawable, ImageSpan.ALIGN_BOTTOM), at, at + names[i].length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }
}
