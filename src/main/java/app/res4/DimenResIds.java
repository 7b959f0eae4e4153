package app.res4;

import com.dorlevik.speconsultation.R;

/**
 * 尺寸类资源ID
 */
public final class DimenResIds {
    /** 分割线尺寸 */
    public static final int default_separate_line_size              = R.dimen.default_separate_line_size;
    /** titlebar 文字大小*/
    public static final int default_titlebar_content_text_size      = R.dimen.default_titlebar_content_text_size;
    /** 默认titlebar 头像size */
    public static final int default_header_image_size               = R.dimen.default_header_image_size;
    /** 大间距 */
    public static final int rs_large                                = R.dimen.rs_large;
}
