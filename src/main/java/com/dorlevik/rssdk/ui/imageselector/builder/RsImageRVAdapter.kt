/*
 * Binds RsImage items into a grid of thumbnails, with an optional camera cell in front. When
 * hasCamera is true, position 0 gets TYPE_CAMERA and its own layout, and getOtherViewItemCount
 * reports that one extra cell to the base adapter. Image cells show a mask and indicator that
 * follow isSelected, a GIF or video badge chosen from the MIME type, and a duration label for
 * video. Tapping the indicator asks the ItemCallback to toggle the selection, while tapping the
 * whole cell goes to the base adapter's item listener.
 */
package com.dorlevik.rssdk.ui.imageselector.builder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import callback.ItemCallback
import com.dorlevik.speconsultation.R
import app.util2.DateUtils
import app.util2.ImageLoader
import app.util2.MediaTypeUtils
import com.dorlevik.rssdk.app.adapter.RVBaseVieHolder
import com.dorlevik.rssdk.app.adapter.RecyclerViewCommonAdapter
import com.dorlevik.rssdk.ui.imageselector.bean.RsImage
import creator.RecyclerViewCreator

/**
 * 图片选择列表adapter
 *
 */
internal class RsImageRVAdapter(
    private val imageSize: Int, private val hasCamera: Boolean, presenter: RecyclerViewCreator<RsImage, RVBaseVieHolder>?) :
    RecyclerViewCommonAdapter<RsImage, RVBaseVieHolder>(presenter) {
    /**
     * Optional; while none is set, taps on the selection indicator are ignored.
     */
    private var itemCallback: ItemCallback? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RVBaseVieHolder {
        val mLayout: Int = if (TYPE_CAMERA==viewType) {
            R.layout.rs_image_selector_image_item_camera_layout
        } else {
            R.layout.rs_image_selector_image_item_layout
        }
        val view = LayoutInflater.from(parent.context).inflate(mLayout, parent, false)
        return RVBaseVieHolder(view)
    }

    override fun onBindViewHolder(holder: RVBaseVieHolder, position: Int) {
        // type is image
        val viewType = getItemViewType(position)
        // Camera cells skip all of this and only get the click listener below.
        if (TYPE_IMAGE == viewType) {
            val imageView = holder.itemView.findViewById<ImageView>(R.id.rs_image_selector_item_image)
            val mimeTypeIndicator = holder.itemView.findViewById<ImageView>(R.id.rs_image_selector_item_mime_type_img)
            val videoDuration = holder.itemView.findViewById<TextView>(R.id.rs_image_selector_item_duration_tv)
            val indicator = holder.itemView.findViewById<ImageView>(R.id.rs_image_selector_item_indicator)
            val mask = holder.itemView.findViewById<View>(R.id.rs_image_selector_item_mask)
            val image = getItem(position)
            // Item views are recycled, so both the selected and the unselected state are written
            // on every bind.
            if (image!!.isSelected) {
                mask.visibility = View.VISIBLE
                indicator.setImageResource(R.mipmap.rs_image_selector_selected_bg)
            } else {
                mask.visibility = View.GONE
                indicator.setImageResource(R.mipmap.rs_image_selector_unselected_bg)
            }
            indicator.setOnClickListener { view ->
                if (null != itemCallback) {
                    itemCallback!!.toggleItemSelection(position)
                }
            }
            // The label is hidden first and shown again only for video, so a recycled cell never
            // keeps a stale duration. Each branch below also sets the badge's visibility for the
            // same reason.
            videoDuration.visibility = View.GONE
            if (MediaTypeUtils.isGif(image.mimeType)){
                mimeTypeIndicator.visibility = View.VISIBLE
                mimeTypeIndicator.setImageResource(R.drawable.rs_image_selector_type_gif_icon)
            }else if (MediaTypeUtils.isVideo(image.mimeType)){
                videoDuration.visibility = View.VISIBLE
                videoDuration.text=formatDuration(image.duration)
                mimeTypeIndicator.visibility = View.VISIBLE
                mimeTypeIndicator.setImageResource(R.drawable.rs_image_selector_type_video_icon)
            }else{
                mimeTypeIndicator!!.visibility = View.GONE
            }
            // imageSize is passed as both width and height, so the thumbnails are square.
            ImageLoader.loadThumbnail(imageView, image.uri, null, imageSize, imageSize)
        }
        holder.itemView.setOnClickListener(View.OnClickListener { view ->
            if (null != mRVItemClickListener) {
                mRVItemClickListener!!.onRVItemClick(holder.itemView, position)
            }
        })
    }

    override fun getOtherViewItemCount(): Int {
        return if (hasCamera) 1 else 0
    }

    override fun getItemViewType(position: Int): Int {
        return if (hasCamera && position == 0) {
            TYPE_CAMERA
        } else {
            TYPE_IMAGE
        }
    }

    fun setItemCallback(callback: ItemCallback) {
        this.itemCallback = callback
    }

    /**
     * 格式化时间
     *
     * @param duration 视频/音频时长
     * @return 时:分:秒，不足一小时为 分:秒
     */
    fun formatDuration(duration: Long): String {
        // duration is in milliseconds, and dividing by 1000 gives whole seconds, which the
        // variable named minute holds. For example, 3725000 becomes 3725, giving hour 1, mi 2 and
        // sec 5, so the result is "1:2:" followed by DateUtils.twoDigits(5). Below an hour the
        // hour part is left out, and minutes are never padded.
        val minute = (duration / 1000).toInt()
        val hour = minute / 3600
        val mi = minute % 3600 / 60
        val sec = minute % 3600 % 60
        var time = ""
        time += if (hour > 0) "$hour:" else ""
        time = time + mi + ":"
        time += DateUtils.twoDigits(sec)
        return time
    }

    companion object {
        const val TYPE_CAMERA = 1
        const val TYPE_IMAGE = 0
    }
}
