/*
 * Plain holder: every field starts null except isSelected, which starts false.
 */
package bean

import com.dorlevik.rssdk.ui.imageselector.bean.RsImage

/**
 * 图片文件夹：名称、路径、封面及其中的图片
 */
class RsFolder {
    var name: String? = null
    var path: String? = null
    var cover: RsImage? = null
    var images: ArrayList<RsImage>? = null
    var isSelected = false
}
