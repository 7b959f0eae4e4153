/*
 * Builds a vertical list of TextViews inside a focusable PopupWindow 140 dp wide. setData rebuilds
 * the rows from BottomSelectItemBeans, each showing its text with a left icon. Clicking a row
 * first dismisses the popup and then reports the row's position and item to the listener set at
 * that moment. The menu appears through showAsDropDown and closes on dismiss or on a touch
 * outside.
 */
package popupmenu;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.bottomsheet.BottomSelectItemBean;
import app.util2.ScreenUtils;

import java.util.List;

/**
 * 下拉选择菜单：一列带图标的选项，点击后回调并收起。
 */
public class ListPopupMenu {
    public interface OnItemClickListener {
        void onItemClick(int position, BottomSelectItemBean item);
    }

    private final Context context;
    private final LinearLayout contentLayout;
    private final PopupWindow popupWindow;
    /**
     * May stay null or be replaced after setData. Rows read it when clicked, not when they are
     * built.
     */
    private OnItemClickListener listener;

    public ListPopupMenu(Context context) {
        this.context = context;
        contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        // Opaque white background, so the content behind does not show through the rows.
        contentLayout.setBackgroundColor(0xFFFFFFFF);
        // The width is 140 dp converted to pixels, the height wraps the rows, and the last
        // argument makes the window focusable.
        popupWindow = new PopupWindow(contentLayout, ScreenUtils.dp2px(context, 140f), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Lets a touch outside the window dismiss it.
        popupWindow.setOutsideTouchable(true);
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setData(List<BottomSelectItemBean> items) {
        // Removes earlier rows, so calling setData again replaces the list instead of adding to
        // it. An empty list gives an empty popup.
        contentLayout.removeAllViews();
        // The same 12 dp in pixels serves as all four paddings and as the gap between icon and
        // text.
        int padding = ScreenUtils.dp2px(context, 12f);
        for (int i = 0; i < items.size(); i++) {
            // Final copies of the index and the item let each row's click listener report its own
            // row.
            final int position = i;
            final BottomSelectItemBean item = items.get(i);
            TextView itemView = new TextView(context);
            itemView.setText(item.getContentStr());
            itemView.setGravity(Gravity.CENTER_VERTICAL);
            itemView.setPadding(padding, padding, padding, padding);
            itemView.setCompoundDrawablePadding(padding);
            // The icon resource goes on the left at its intrinsic size. An icon id of 0 shows no
            // drawable.
            itemView.setCompoundDrawablesWithIntrinsicBounds(item.getIconId(), 0, 0, 0);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Dismisses first, so the popup is already closed when the listener runs.
                    dismiss();
                    if (listener != null) {
                        listener.onItemClick(position, item);
                    }
                }
            });
            contentLayout.addView(itemView);
        }
    }

    public boolean isMenuShowing() {
        return popupWindow.isShowing();
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
