/*
 * Re-exports R.id values under their own names, so the two dialogs' code can find their views
 * through this class. Each constant holds exactly the id that R assigns, and nothing here chooses
 * or changes a value. A view renamed in a layout has to be renamed here too; otherwise the
 * matching R field no longer exists and this class stops compiling.
 */
package res;

import com.dorlevik.speconsultation.R;

/** View ids of the image photo dialog and the image text dialog. */
public final class Ids {
    public static final int rs_image_photo_closed_img = R.id.rs_image_photo_closed_img;
    public static final int rs_image_photo_commit_btn = R.id.rs_image_photo_commit_btn;
    public static final int rs_image_photo_compress_checkbox = R.id.rs_image_photo_compress_checkbox;
    public static final int rs_image_photo_content_vp = R.id.rs_image_photo_content_vp;
    public static final int rs_image_photo_edit_tv = R.id.rs_image_photo_edit_tv;
    public static final int rs_image_photo_selected_rv = R.id.rs_image_photo_selected_rv;
    public static final int rs_image_photo_selection_tv = R.id.rs_image_photo_selection_tv;
    public static final int rs_image_photo_title_tv = R.id.rs_image_photo_title_tv;
    public static final int cg_colors = R.id.cg_colors;
    public static final int et_text = R.id.et_text;
    public static final int tv_cancel = R.id.tv_cancel;
    public static final int tv_done = R.id.tv_done;
}
