package app.res4;

/**
 * 字符串资源ID
 */
public final class StringResIds {

    /** http error */
    public static final int http_error_noconnection             = 2131821310;
    /**
     * The HTTP error messages are not in value order: timeout is 2131821313 and server is
     * 2131821312. Always choose the message by name.
     */
    public static final int http_error_timeout                  = 2131821313;
    public static final int http_error_server                   = 2131821312;
    public static final int http_error_permission               = 2131821311;
    public static final int http_error_network                  = 2131821309;
    public static final int http_error_unknow                   = 2131821314;

    /**
     * rs_base_no_more_data and wqb_base_no_more_data (2131822188) are separate entries. Changing
     * one does not change the other.
     */
    public static final int rs_base_no_more_data                = 2131821624;
    public static final int default_search_hint_keyword         = 2131821098;


    public static final int rs_base_send                        = 2131821629;
    public static final int rs_base_done                        = 2131821619;
    public static final int rs_base_cancel                      = 2131821614;
    public static final int rs_base_submit                      = 2131821630;
    public static final int rs_base_confirm                     = 2131821616;
    public static final int rs_base_back                        = 2131821613;
    public static final int rs_base_save                        = 2131821627;
    public static final int rs_base_search                      = 2131821628;
    public static final int rs_base_agree                       = 2131821612;
    public static final int rs_base_disagree                    = 2131821618;
    public static final int rs_base_uploading                   = 2131821631;
    public static final int rs_base_remind_title                = 2131821626;
    public static final int rs_base_closed                      = 2131821615;
    public static final int rs_base_add                         = 2131821611;
    public static final int rs_base_exit                        = 2131821622;
    public static final int rs_base_grant_permission            = 2131821623;
    public static final int rs_base_empty_data                  = 2131821621;
    public static final int rs_base_null_content                = 2131821625;
    /**
     * The rs_file_ strings repeat the wqb_file_ names further down, with different values. Each
     * prefix has its own set.
     */
    public static final int rs_file_down_url_empty              = 2131821740;
    public static final int rs_file_url_empty                   = 2131821746;
    public static final int rs_file_download_success            = 2131821741;
    public static final int rs_file_downloading                 = 2131821742;
    public static final int rs_file_not_exit                    = 2131821743;
    public static final int rs_file_save_faile                  = 2131821744;
    public static final int rs_file_save_success                = 2131821745;

    /**
     * The permission strings use "permisssion" as it stands. These constants are referenced by
     * this exact name.
     */
    public static final int rs_permisssion_base_txt             = 2131821762;
    public static final int rs_permisssion_camera_txt           = 2131821763;
    public static final int rs_permisssion_install_packages_txt = 2131821764;
    public static final int rs_permisssion_location_txt         = 2131821765;
    public static final int rs_permisssion_phone_txt            = 2131821766;
    public static final int rs_permisssion_storage_txt          = 2131821767;
    public static final int rs_image_upload_failure             = 2131821754;
    public static final int rs_manual_permission                = 2131821760;
    public static final int rs_no_app_was_found                 = 2131821761;


    /**
     * The wqb_ strings mirror some rs_ names. For example, wqb_base_add is 2131822185 while
     * rs_base_add is 2131821611. Keep the two groups apart.
     */
    public static final int wqb_base_delete                     = 2131822186;
    public static final int wqb_base_add                        = 2131822185;
    public static final int wqb_base_no_more_data               = 2131822188;
    public static final int wqb_base_empty_data                 = 2131822187;
    public static final int wqb_base_null_value                 = 2131822189;
    public static final int wqb_end_date_illegal                = 2131822296;
    public static final int wqb_file_download_success           = 2131822298;
    public static final int wqb_file_down_url_empty             = 2131822297;
    public static final int wqb_file_downloading                = 2131822299;
    public static final int wqb_file_not_exit                   = 2131822300;
    public static final int wqb_file_save_faile                 = 2131822301;
    public static final int wqb_file_save_success               = 2131822302;
    public static final int wqb_file_url_empty                  = 2131822303;
}
