/*
 * Wires a reply bar found in the activity's view tree to one ActionListener. The constructor looks
 * up the views and sets the click handlers, and the listener can be attached or replaced later.
 * reset and dispose both empty the field but leave it in different focus states.
 */
package reply;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dorlevik.speconsultation.R;

/**
 * The reply bar of a detail screen (reply_input_edit, reply_send_btn, reply_cancel_btn in the
 * activity's layout): send hands the typed text to the listener, cancel tells it to reset.
 */
public class DetailPresenter {
    public interface ActionListener {
        void onReply(String body);

        void onCancel();
    }

    private final Activity activity;
    private final EditText inputEdit;
    private ActionListener listener;

    public DetailPresenter(Activity activity) {
        this.activity = activity;
        // The activity's content view must already be set. Otherwise findViewById returns null and
        // the click setup below fails.
        inputEdit = activity.findViewById(R.id.reply_input_edit);
        activity.findViewById(R.id.reply_send_btn).setOnClickListener(v -> {
            // Clicks do nothing until a listener is set. The text is trimmed, and an empty string
            // is still passed on.
            if (listener != null) listener.onReply(inputEdit.getText().toString().trim());
        });
        activity.findViewById(R.id.reply_cancel_btn).setOnClickListener(v -> {
            if (listener != null) listener.onCancel();
        });
    }

    public void setActionListener(ActionListener listener) {
        this.listener = listener;
    }

    /** Empties the input and hides the keyboard. */
    public void reset() {
        inputEdit.setText("");
        inputEdit.clearFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // hideSoftInputFromWindow needs the field's window token, and the null check covers a
        // missing system service.
        if (imm != null) imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
    }

    /** Empties the input and puts the cursor in it, ready for a new reply. */
    public void dispose() {
        inputEdit.setText("");
        inputEdit.setVisibility(View.VISIBLE);
        // Only focus is requested here; the keyboard is not shown explicitly.
        inputEdit.requestFocus();
    }
}
