/*
 * Copies two R.layout ids, one per dialog, so the dialogs can inflate them through this class.
 */
package res;

import com.dorlevik.speconsultation.R;

/** Layout ids of the image photo dialog and the image text dialog. */
public final class Layouts {
    public static final int rs_image_photo_dialog_fragment = R.layout.rs_image_photo_dialog_fragment;
    public static final int image_text_dialog = R.layout.image_text_dialog;
}
