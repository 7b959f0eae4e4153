/*
 * Builds and fills one row of the image folder list. createView only inflates the row layout.
 * bindView sets the folder name, its image count, the check mark for the selected folder and a
 * cover thumbnail.
 */
package creator

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.list.adapter.ItemViewCreator
import app.util2.ImageLoader
import bean.RsFolder
import com.dorlevik.speconsultation.R

/**
 * 图片文件夹列表项：封面、名称、图片数量，选中的文件夹显示勾选
 */
class RsFolderCreator : ItemViewCreator<RsFolder> {
    override fun createView(inflater: LayoutInflater, position: Int, convertView: View?, parent: ViewGroup, data: RsFolder): View {
        return inflater.inflate(R.layout.rs_image_folder_item_layout, parent, false)
    }

    override fun bindView(position: Int, convertView: View, parent: ViewGroup, data: RsFolder) {
        convertView.findViewById<TextView>(R.id.rs_image_folder_name_tv).text = data.name
        convertView.findViewById<TextView>(R.id.rs_image_folder_count_tv).text =
            convertView.context.getString(R.string.rs_image_folder_count, data.images?.size ?: 0)
        // INVISIBLE rather than GONE keeps the row layout the same whether or not the folder is
        // selected.
        convertView.findViewById<View>(R.id.rs_image_folder_indicator_img).visibility = if (data.isSelected) View.VISIBLE else View.INVISIBLE
        val cover = convertView.findViewById<ImageView>(R.id.rs_image_folder_cover_img)
        // A 100 by 100 thumbnail is loaded only when the folder has a cover.
        data.cover?.let { ImageLoader.loadThumbnail(cover, it.uri, null, 100, 100) }
    }
}
