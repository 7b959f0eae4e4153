/*
 * Gives string resource IDs static aliases copied from R.string, to be resolved with getString or
 * getText at run time. The IDs only point at text; the text itself comes from the string resources
 * for the current configuration, so one ID can yield different wording per locale. The class holds
 * only static fields and needs no instance.
 */
package app.res4;

import com.dorlevik.speconsultation.R;

/**
 * 字符串资源ID
 */
public final class StringResIds {

    /** http error */
    public static final int http_error_noconnection             = R.string.http_error_noconnection;
    /**
     * The six http_error_ fields are independent entries; adding another kind of message needs a
     * new string resource and a matching field here.
     */
    public static final int http_error_timeout                  = R.string.http_error_timeout;
    public static final int http_error_server                   = R.string.http_error_server;
    public static final int http_error_permission               = R.string.http_error_permission;
    public static final int http_error_network                  = R.string.http_error_network;
    public static final int http_error_unknow                   = R.string.http_error_unknow;

    /**
     * rs_base_no_more_data and wqb_base_no_more_data are separate entries. Changing one does not
     * change the other.
     */
    public static final int rs_base_no_more_data                = R.string.rs_base_no_more_data;
    /**
     * default_search_hint_keyword carries neither the rs_ nor the wqb_ prefix and has no
     * counterpart in either group.
     */
    public static final int default_search_hint_keyword         = R.string.default_search_hint_keyword;


    public static final int rs_base_send                        = R.string.rs_base_send;
    public static final int rs_base_done                        = R.string.rs_base_done;
    public static final int rs_base_cancel                      = R.string.rs_base_cancel;
    public static final int rs_base_submit                      = R.string.rs_base_submit;
    public static final int rs_base_confirm                     = R.string.rs_base_confirm;
    public static final int rs_base_back                        = R.string.rs_base_back;
    public static final int rs_base_save                        = R.string.rs_base_save;
    public static final int rs_base_search                      = R.string.rs_base_search;
    public static final int rs_base_agree                       = R.string.rs_base_agree;
    public static final int rs_base_disagree                    = R.string.rs_base_disagree;
    public static final int rs_base_uploading                   = R.string.rs_base_uploading;
    public static final int rs_base_remind_title                = R.string.rs_base_remind_title;
    public static final int rs_base_closed                      = R.string.rs_base_closed;
    /**
     * rs_base_add has a wqb_base_add counterpart below with a separate ID, so text changed in one
     * is not seen through the other.
     */
    public static final int rs_base_add                         = R.string.rs_base_add;
    public static final int rs_base_exit                        = R.string.rs_base_exit;
    public static final int rs_base_grant_permission            = R.string.rs_base_grant_permission;
    /**
     * rs_base_empty_data likewise pairs with wqb_base_empty_data; rs_base_null_content has no
     * same-suffix partner, the nearest name in the wqb_ group being wqb_base_null_value, which is
     * still a separate entry.
     */
    public static final int rs_base_empty_data                  = R.string.rs_base_empty_data;
    public static final int rs_base_null_content                = R.string.rs_base_null_content;
    /**
     * All seven rs_file_ entries have wqb_file_ partners with the same suffixes, listed in a
     * different order below; each pair is two IDs, so a wording change must be made in both
     * strings if they are meant to match.
     */
    public static final int rs_file_down_url_empty              = R.string.rs_file_down_url_empty;
    public static final int rs_file_url_empty                   = R.string.rs_file_url_empty;
    public static final int rs_file_download_success            = R.string.rs_file_download_success;
    public static final int rs_file_downloading                 = R.string.rs_file_downloading;
    public static final int rs_file_not_exit                    = R.string.rs_file_not_exit;
    public static final int rs_file_save_faile                  = R.string.rs_file_save_faile;
    public static final int rs_file_save_success                = R.string.rs_file_save_success;

    /**
     * The rs_permisssion_ spelling is part of each R.string name and must match the string
     * resource names exactly; renaming it means renaming the resources too.
     */
    public static final int rs_permisssion_base_txt             = R.string.rs_permisssion_base_txt;
    public static final int rs_permisssion_camera_txt           = R.string.rs_permisssion_camera_txt;
    public static final int rs_permisssion_install_packages_txt = R.string.rs_permisssion_install_packages_txt;
    public static final int rs_permisssion_location_txt         = R.string.rs_permisssion_location_txt;
    public static final int rs_permisssion_phone_txt            = R.string.rs_permisssion_phone_txt;
    public static final int rs_permisssion_storage_txt          = R.string.rs_permisssion_storage_txt;
    public static final int rs_image_upload_failure             = R.string.rs_image_upload_failure;
    public static final int rs_manual_permission                = R.string.rs_manual_permission;
    public static final int rs_no_app_was_found                 = R.string.rs_no_app_was_found;


    /**
     * The wqb_ strings mirror some rs_ names. Keep the two groups apart.
     */
    public static final int wqb_base_delete                     = R.string.wqb_base_delete;
    /**
     * wqb_base_delete above and wqb_end_date_illegal below have no rs_ counterpart, so they exist
     * only in this group.
     */
    public static final int wqb_base_add                        = R.string.wqb_base_add;
    public static final int wqb_base_no_more_data               = R.string.wqb_base_no_more_data;
    public static final int wqb_base_empty_data                 = R.string.wqb_base_empty_data;
    public static final int wqb_base_null_value                 = R.string.wqb_base_null_value;
    public static final int wqb_end_date_illegal                = R.string.wqb_end_date_illegal;
    public static final int wqb_file_download_success           = R.string.wqb_file_download_success;
    public static final int wqb_file_down_url_empty             = R.string.wqb_file_down_url_empty;
    public static final int wqb_file_downloading                = R.string.wqb_file_downloading;
    public static final int wqb_file_not_exit                   = R.string.wqb_file_not_exit;
    public static final int wqb_file_save_faile                 = R.string.wqb_file_save_faile;
    public static final int wqb_file_save_success               = R.string.wqb_file_save_success;
    public static final int wqb_file_url_empty                  = R.string.wqb_file_url_empty;
}
