/*
 * Collects picker options on a fresh builder from getInstance and packs them into the selector
 * activity's extras. It then starts the selector either for a classic activity result or through
 * ActivityResultHelper with a callback. resolveResults reads the chosen images back from the
 * result intent, and gives an empty list on cancel or when data is missing.
 */
package gallery

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultCaller
import androidx.fragment.app.Fragment
import com.dorlevik.rssdk.ui.imageselector.RsImageSelectorActivity
import com.dorlevik.rssdk.ui.imageselector.bean.RsImage
import util.ActivityResultHelper

/**
 * 打开图片选择界面（RsImageSelectorActivity），设置最大数量、已选图片、是否压缩，并取回所选图片
 */
class GalleryPickerBuilder private constructor() {
    /**
     * By default up to 9 images can be picked, none are preselected, and compression is on.
     */
    private var maxCount = 9
    private var selected = ArrayList<RsImage>()
    private var compress = true

    fun setMaxCount(maxCount: Int): GalleryPickerBuilder {
        this.maxCount = maxCount
        return this
    }

    fun setSelected(selected: ArrayList<RsImage>): GalleryPickerBuilder {
        // The list itself is stored and later put into the extras.
        this.selected = selected
        return this
    }

    fun setCompress(compress: Boolean): GalleryPickerBuilder {
        this.compress = compress
        return this
    }

    private fun intent(context: Context): Intent {
        val args = Bundle()
        args.putInt(keys.maxCountKey, maxCount)
        // 不压缩时按最高质量保存
        args.putInt(keys.compressQualityKey, if (compress) 70 else 100)
        args.putParcelableArrayList(keys.selectedListKey, selected)
        return Intent(context, RsImageSelectorActivity::class.java).putExtras(args)
    }

    fun start(activity: Activity, requestCode: Int) {
        activity.startActivityForResult(intent(activity), requestCode)
    }

    fun start(fragment: Fragment, requestCode: Int) {
        fragment.startActivityForResult(intent(fragment.requireContext()), requestCode)
    }

    /** 选择完成后回调所选图片；取消时为空列表 */
    fun startWithCallback(caller: ActivityResultCaller, callback: ActivityResultCallback<ArrayList<RsImage>>) {
        // A caller that is neither a Fragment nor a Context makes this cast throw.
        val context = if (caller is Fragment) caller.requireContext() else caller as Context
        ActivityResultHelper.getInstance().launch(caller, intent(context)) {
            // resolveResults ignores the request code, so 0 is passed.
            callback.onActivityResult(resolveResults(0, it.resultCode, it.data))
        }
    }

    fun resolveResults(requestCode: Int, resultCode: Int, data: Intent?): ArrayList<RsImage> {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return ArrayList()
        }
        // Also returns an empty list when the result has no list under the result key.
        return data.getParcelableArrayListExtra<RsImage>(keys.resultKey) ?: ArrayList()
    }

    companion object holder {

        /**
         * Each call returns a new builder, so options never carry over between pickers.
         */
        fun getInstance(): GalleryPickerBuilder = GalleryPickerBuilder()
    }

    object keys {
        const val showCameraKey = "show_camera"
        const val compressQualityKey = "compress_quality"
        const val folderModeKey = "folder_mode"
        const val maxCountKey = "max_count"
        const val columnCountKey = "column_count"
        const val selectedListKey = "selected_list"
        const val resultKey = "select_result"
    }
}
