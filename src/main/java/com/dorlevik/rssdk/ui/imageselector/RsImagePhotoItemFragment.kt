/*
 * Shows one RsImage in an RsImagePhotoView created in code and passes single taps on it to an
 * outside listener. The image arrives through the fragment arguments under IntentExtras.EXTRA_DATA
 * and is loaded once the view exists. showImage can also be called directly, but it quietly does
 * nothing until onCreateView has run.
 */
package com.dorlevik.rssdk.ui.imageselector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.util2.ImageLoader
import app.util2.IntentExtras
import com.dorlevik.rssdk.app.fragment.RsBaseFragment
import com.dorlevik.rssdk.ui.imageselector.bean.RsImage
import com.dorlevik.rssdk.ui.imageselector.view.RsImagePhotoView

/**
 * Describe：图片展示Fragment
 *
 */
internal class RsImagePhotoItemFragment : RsBaseFragment() {

    private var photoView: RsImagePhotoView?=null
    /**
     * 图片点击事件监听
     */
    private var singleTapListener: View.OnClickListener?=null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        photoView=RsImagePhotoView(inflater.context)
        return photoView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //获取数据
        if (arguments != null) {
            // If nothing is stored under this key, the view stays blank.
            val image = arguments!!.getParcelable<RsImage>(IntentExtras.EXTRA_DATA)
            if(null!=image&&null!=photoView){
                showImage(image)
            }
        }

        //点击监听
        photoView?.setSingleTapClickListener(View.OnClickListener {
            singleTapListener?.onClick(it)
        })
    }

    /**
     * 显示图片
     *
     * @param image         图片数据
     */
    fun showImage(image: RsImage?) {
        if (photoView == null || null == image) { // view 未初始化完成
            return
        }
        ImageLoader.load(photoView!!, image.uri)
    }

    fun setSingleTapListener(singleTapListener: View.OnClickListener?) {
        this.singleTapListener = singleTapListener
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
