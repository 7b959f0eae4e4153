/*
 * Produces the item views for a numeric wheel. Item index i shows minValue + i, either through
 * String.format or as a plain integer, and getItemsCount spans the inclusive range. Every setter
 * stores its value and then notifies the registered DataSetObservers, so a wheel can rebuild its
 * items. getItem reuses convertView when one is given; otherwise it inflates the configured layout
 * or builds a centered TextView, and then fills in the text and typeface.
 */
package wheeladapter;

import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 滚轮的数字适配器：显示minValue到maxValue，可按format格式化(如"%02d")
 */
public class NumericWheelAdapter {
    private final Context context;
    private final int minValue;
    private int maxValue;
    private final String format;
    private int itemResourceId;
    private int itemTextResourceId;
    private Typeface textTypeface;
    /**
     * Holds the observers added through registerDataSetObserver; each setter calls notifyChanged
     * on them after it stores its value.
     */
    private final DataSetObservable observable = new DataSetObservable();

    public NumericWheelAdapter(Context context, int minValue, int maxValue) {
        this(context, minValue, maxValue, null);
    }

    public NumericWheelAdapter(Context context, int minValue, int maxValue, String format) {
        this.context = context;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    public int getItemsCount() {
        // The count is inclusive: minValue 0 and maxValue 59 give 60 items. A maxValue equal to
        // minValue - 1 gives 0, and anything lower gives a negative count.
        return maxValue - minValue + 1;
    }

    public CharSequence getItemText(int index) {
        // index is an offset from minValue. With minValue 1, index 5 shows "6"; with minValue 0
        // and format "%02d", index 0 shows "00".
        int value = minValue + index;
        return null != format ? String.format(format, value) : Integer.toString(value);
    }

    public void setMaxValue(int maxValue) {
        // maxValue is the only bound that can change after construction, and the notification lets
        // observers recount the items.
        this.maxValue = maxValue;
        observable.notifyChanged();
    }

    /**
     * 条目布局；为0时条目是一个居中的TextView
     */
    public void setItemResource(int itemResourceId) {
        this.itemResourceId = itemResourceId;
        observable.notifyChanged();
    }

    /**
     * 条目布局中显示文字的TextView的id；为0时条目本身就是TextView
     */
    public void setItemTextResource(int itemTextResourceId) {
        this.itemTextResourceId = itemTextResourceId;
        observable.notifyChanged();
    }

    public void setTextTypeface(Typeface typeface) {
        this.textTypeface = typeface;
        observable.notifyChanged();
    }

    public View getItem(int index, View convertView, ViewGroup parent) {
        View view = convertView;
        if (null == view) {
            if (0 != itemResourceId) {
                view = LayoutInflater.from(context).inflate(itemResourceId, parent, false);
            } else {
                TextView textView = new TextView(context);
                textView.setGravity(Gravity.CENTER);
                textView.setTextSize(18);
                view = textView;
            }
            // Layout params are only set on views created here; a recycled convertView keeps the
            // params it already has.
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // With an id of 0, the item view itself must be a TextView, including the root of an
        // inflated layout; otherwise this cast throws ClassCastException.
        TextView text = 0 != itemTextResourceId ? (TextView) view.findViewById(itemTextResourceId) : (TextView) view;
        text.setText(getItemText(index));
        // The typeface is only applied when one is set, so after setTextTypeface(null) a recycled
        // view keeps its earlier typeface.
        if (null != textTypeface) {
            text.setTypeface(textTypeface);
        }
        return view;
    }

    public void registerDataSetObserver(DataSetObserver observer) {
        observable.registerObserver(observer);
    }

    public void unregisterDataSetObserver(DataSetObserver observer) {
        observable.unregisterObserver(observer);
    }
}
