/*
 * Full-screen dialog for typing a text in a chosen color and returning it as a new IMGText. The
 * view lookups happen in onCreate, so editText and colorGroup stay null until the dialog is first
 * shown, and submit or onCheckedChanged must not run before that. A caller may call setTextItem
 * before showing; onStart copies that item's text and color into the editor once and then drops
 * it, and otherwise starts empty. Done passes non-empty text to OnTextListener, and both buttons
 * dismiss.
 */
package imagetext;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.dorlevik.rssdk.ui.imageedit.view.IMGColorGroup;

import res.Ids;
import res.Layouts;
import res.Styles;

import imageedit.IMGText;

public class ImageTextDialog extends Dialog implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    public OnTextListener listener;
    public IMGText textItem;
    public IMGColorGroup colorGroup;
    public EditText editText;


    public void setTextItem(IMGText textItem) {
        this.textItem = textItem;
    }

    public ImageTextDialog(Context context, OnTextListener l) {
        super(context, Styles.ImageTextDialog);
        setContentView(Layouts.image_text_dialog);
        this.listener = l;

        Window window = getWindow();
        if (window != null) {
            // -1 is MATCH_PARENT for width and height, so the window fills the screen.
            window.setLayout(-1, -1);
        }
    }

    public final void submit() {
        String text = editText.getText().toString();
        if (!TextUtils.isEmpty(text)) {
            if (listener != null) {
                listener.onText(new IMGText(text, editText.getCurrentTextColor()));
            }
        }
        dismiss();
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        editText.setTextColor(colorGroup.getCheckColor());
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == Ids.tv_done) {
            submit();
        } else if (id == Ids.tv_cancel) {
            dismiss();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        colorGroup = findViewById(Ids.cg_colors);
        colorGroup.setOnCheckedChangeListener(this);

        editText = findViewById(Ids.et_text);

        findViewById(Ids.tv_cancel).setOnClickListener(this);
        findViewById(Ids.tv_done).setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (textItem != null) {
            editText.setText(textItem.getText());
            editText.setTextColor(textItem.getColor());
            if (!textItem.isEmpty()) {
                editText.setSelection(editText.length());
            }
            // Cleared so that a later show without a new setTextItem call starts with empty text.
            textItem = null;
        } else {
            editText.setText("");
        }
        // Syncs the color selection to the editor's current color, whether it was restored from
        // the item or left over from earlier.
        colorGroup.setCheckColor(editText.getCurrentTextColor());
    }

    public interface OnTextListener {
        void onText(IMGText item);
    }
}
