/*
 * Shows a full-screen preview of images with a swipeable pager and a horizontal strip of the
 * selected ones, and lets the user select, edit and confirm them. Its inputs come from CacheHelper
 * keys read in onViewCreated, and onDestroyView removes those keys, so a caller must cache them
 * again before each showing. Selection is not changed here: the dialog calls
 * PhotoListener.onItemSelected and then reads item.isSelected and selectedImages back. A toggle
 * therefore shows up only if the listener changes those same objects. selectedPos links the pager
 * to the strip: it holds the strip row that matches the current page, and the strip's binder
 * highlights that row.
 */
package com.dorlevik.rssdk.ui.imageselector

import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.dorlevik.rssdk.app.adapter.RVBaseVieHolder
import com.dorlevik.rssdk.app.adapter.RecyclerViewBaseAdapter
import com.dorlevik.rssdk.app.adapter.RecyclerViewCommonAdapter
import com.dorlevik.rssdk.ui.imageedit.IMGEditActivity
import com.dorlevik.rssdk.ui.imageselector.bean.RsImage
import creator.RecyclerViewCreator
import res.Dimens
import res.Drawables
import res.Ids
import res.Images
import res.Layouts
import res.Strings
import res.Styles
import util.ActivityResultHelper
import app.util2.BitmapUtils
import app.util2.CacheHelper
import app.util2.FileUtils
import app.util2.ImageLoader
import app.util2.IntentExtras
import app.util2.MediaTypeUtils
import app.util2.StorageDirs
import java.io.File

class RsImagePhotoDialogFragment : DialogFragment(), RecyclerViewBaseAdapter.OnRVItemClickListener {
    // view
    private lateinit var titleTv: TextView
    /**
     * Always enabled, because with nothing selected a tap on submit first selects the current page
     * (see its click listener).
     */
    private lateinit var submitButton: Button
    private lateinit var viewPager: ViewPager2
    private lateinit var recyclerView: RecyclerView
    private lateinit var compressCheckBox: CheckBox

    /**
     * Pages are hosted by this fragment, so they live in childFragmentManager, which
     * handleEditResult searches by tag.
     */
    private lateinit var pagerAdapter: PhotoPagerAdapter
    /**
     * Holds the bottom strip's data, a shallow copy of selectedImages, so its entries are the same
     * RsImage objects and can be matched by uri.
     */
    private lateinit var rvAdapter: RecyclerViewCommonAdapter<RsImage, RVBaseVieHolder>

    // data
    private var allImages: ArrayList<RsImage> = ArrayList()
    private var selectedImages: ArrayList<RsImage> = ArrayList()
    /**
     * Strip row of the current page, or -1 when that image is not in the strip;
     * SelectedListAdapter compares it with each bound position.
     */
    private var selectedPos = -1
    /**
     * Used only in the submit label; stays 9 when "rs_image_max" is not cached.
     */
    private var maxCount = 9

    /**
     * Gets selection toggles, edits, compression changes and the final confirm; all calls are
     * skipped while it is null.
     */
    private var listener: PhotoListener? = null

    fun setPhotoListener(listener: PhotoListener?) {
        this.listener = listener
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Anchored to the bottom at full width and height (the photo pager takes the height its
        // bars leave), with the decor padding removed so it spans edge to edge.
        val dialog = Dialog(requireContext(), Styles.RSTransparentDialog)
        val window = dialog.window!!
        window.setGravity(Gravity.BOTTOM)
        window.decorView.setPadding(0, 0, 0, 0)
        val attributes = window.attributes
        if (attributes != null) {
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT
            attributes.height = WindowManager.LayoutParams.MATCH_PARENT
            window.attributes = attributes
        }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without a parent, so the root's layout params from XML are not applied; the
        // dialog window supplies the size.
        return inflater.inflate(Layouts.rs_image_photo_dialog_fragment, null)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // 清除缓存
        CacheHelper.remove("rs_image_folder")
        // The keys are cleared when the view is torn down, so a later showing without fresh cache
        // values falls back to the defaults in onViewCreated.
        CacheHelper.remove("rs_image_selected")
        CacheHelper.remove("rs_image_position")
        CacheHelper.remove("rs_image_max")
        CacheHelper.remove("rs_image_compress")
    }

    override fun onRVItemClick(itemV: View, position: Int) {
        // Maps a strip row to a pager page by uri. Page and row indexes differ: for example, row 0
        // may be page 5.
        val item = rvAdapter.getItem(position) ?: return
        for (i in 0 until allImages.size) {
            if (item.uri == allImages[i].uri) {
                viewPager.currentItem = i
                selectedPos = position
                // Only the new row is rebound here; onPageSelected rebinds the row it clears.
                rvAdapter.notifyItemChanged(selectedPos) // 刷新一下才会有选中效果
                break
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 获取传递过来的数据
        selectedImages = (CacheHelper.get("rs_image_selected") as ArrayList<RsImage>?) ?: ArrayList()
        // With no folder cached, the pager shows only the selected images. The clone is shallow,
        // so both lists share the same RsImage objects.
        allImages = (CacheHelper.get("rs_image_folder") as ArrayList<RsImage>?) ?: (selectedImages.clone() as ArrayList<RsImage>)
        // These three keys fall back to the first page, the current maximum and no compression
        // when they are not cached.
        val curPos = CacheHelper.get("rs_image_position") as Int? ?: 0
        // Each cast gives null when the key is missing, and the Elvis default then applies.
        maxCount = CacheHelper.get("rs_image_max") as Int? ?: maxCount
        val isLimitFileSize = CacheHelper.get("rs_image_compress") as Boolean? ?: false

        // view
        val closeV = view.findViewById<ImageView>(Ids.rs_image_photo_closed_img)
        titleTv = view.findViewById<TextView>(Ids.rs_image_photo_title_tv)
        submitButton = view.findViewById<Button>(Ids.rs_image_photo_commit_btn)
        submitButton.isEnabled = true // 默认是可点击的；方便未选中图片就可以执行完成操作（默认传递当前的item）
        val editTv = view.findViewById<TextView>(Ids.rs_image_photo_edit_tv)
        val selectionTv = view.findViewById<TextView>(Ids.rs_image_photo_selection_tv)
        compressCheckBox = view.findViewById<CheckBox>(Ids.rs_image_photo_compress_checkbox)
        compressCheckBox.isChecked = isLimitFileSize

        // 底部已选中图片列表
        recyclerView = view.findViewById<RecyclerView>(Ids.rs_image_photo_selected_rv)
        val selectedAdapter = SelectedListAdapter()
        val headerAdapter = RecyclerViewCommonAdapter<RsImage, RVBaseVieHolder>(selectedAdapter)

        rvAdapter = headerAdapter
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        recyclerView.adapter = headerAdapter

        rvAdapter.setRVItemClickListener(this)
        // The strip gets its own list, so adding or removing rows does not change selectedImages
        // itself.
        rvAdapter.updateDatas(selectedImages.clone() as ArrayList<RsImage>)
        rvAdapter.notifyDataSetChanged()

        // Pager 的初始化
        viewPager = view.findViewById<ViewPager2>(Ids.rs_image_photo_content_vp)
        viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            // Restores the page state. For example, page index 2 of 10 images gives the title
            // "3/10".
            override fun onPageSelected(position: Int) {
                // 更新标题
                titleTv.text = "${(position + 1)}/${allImages.size}"
                // 更新右侧选中组件
                val item = allImages[position]
                // The 48×48 bounds are needed because setCompoundDrawables draws nothing for a
                // drawable with no bounds.
                val drawable = if (item.isSelected) resources.getDrawable(Images.rs_image_selector_selected_bg)
                else resources.getDrawable(Images.rs_image_selector_unselected_bg)
                drawable.setBounds(0, 0, 48, 48)
                selectionTv.setCompoundDrawables(drawable, null, null, null)
                // 更新右侧编辑按钮
                if (1 == MediaTypeUtils.getMediaTypeCode(item.mimeType) && !MediaTypeUtils.isGif(item.mimeType)
                ) {
                    editTv.visibility = View.VISIBLE
                } else {
                    editTv.visibility = View.GONE
                }

                // 更新底部列表的选中
                rvAdapter.notifyItemChanged(selectedPos)
                selectedPos = -1
                // 如果当前在底部的列表中，刷新其选中背景
                if (item.isSelected) {
                    for (i in 0 until rvAdapter.datas.size) {
                        if (item.uri == rvAdapter.datas[i].uri) {
                            selectedPos = i
                            break
                        }
                    }
                }
                // Rebinds the row found for this page; if the image is not in the strip,
                // selectedPos stays -1.
                rvAdapter.notifyItemChanged(selectedPos)
            }
        })
        pagerAdapter = PhotoPagerAdapter(activity!!, allImages)
        viewPager.adapter = pagerAdapter
        pagerAdapter.notifyDataSetChanged()
        // A cached position past the end is ignored and the pager stays on page 0.
        if (curPos < pagerAdapter.itemCount) {
            viewPager.setCurrentItem(curPos, false)
        }
        // 更新submit按钮
        updateSubmitState()

        closeV.setOnClickListener {
            dismiss()
        }

        // 编辑
        editTv.setOnClickListener {
            val curPos = viewPager.currentItem
            val item = allImages[curPos]

            // The millisecond stamp gives each edit its own output file; the editor receives both
            // the source uri and this path.
            val saveFile = File(StorageDirs.ensureExternalCacheDir(activity), "edit" + System.currentTimeMillis() + ".jpg")
            val bundle = Bundle()
            bundle.putParcelable("IMAGE_EDIT_URI", item.uri)
            bundle.putString("IMAGE_EDIT_SAVE_PATH", saveFile.absolutePath)
            ActivityResultHelper.getInstance().startActivityForResult(this, IMGEditActivity::class.java, bundle) {
                handleEditResult(it.resultCode, it.data)
            }
        }

        submitButton.setOnClickListener {
            // With nothing selected, the current page is handed to the listener first, so
            // confirming without selecting still returns one image.
            if (selectedImages.size == 0) {
                val curPos = viewPager.currentItem
                listener?.onItemSelected(curPos)
            }

            notifyDone()
            dismiss()
        }

        // Toggles the current page through the listener, then syncs the button, the icon and the
        // strip from the item's new isSelected state.
        selectionTv.setOnClickListener {
            val curPos = viewPager.currentItem

            // 选中逻辑
            listener?.onItemSelected(curPos)

            // 更新submit
            updateSubmitState()

            val item = allImages[curPos]
            val drawable = if (item.isSelected) resources.getDrawable(Images.rs_image_selector_selected_bg)
            else resources.getDrawable(Images.rs_image_selector_unselected_bg)
            drawable.setBounds(0, 0, 48, 48)
            selectionTv.setCompoundDrawables(drawable, null, null, null)

            // After the listener runs, an unselected item means it was just deselected and its row
            // must be removed.
            if (!item.isSelected) { // item:为选中的item（反向逻辑）
                // 需要删除item: 需要考虑中间的数据删除（更新图片选中位置）
                for (i in 0 until rvAdapter.datas.size) {
                    if (item.uri == rvAdapter.datas[i].uri) {
                        selectedPos = -1
                        rvAdapter.removeData(i)
                        rvAdapter.notifyItemRemoved(i)
                        // Rebinds every row after the removed one, because their positions, and
                        // with them the highlight check, have shifted by one.
                        rvAdapter.notifyItemRangeChanged(i, rvAdapter.itemCount - i)
                        break
                    }
                }

            } else {
                // 需要添加item: 只需要考虑尾部的数据添加（更新图片选中位置）
                rvAdapter.addData(item)
                rvAdapter.notifyItemInserted(rvAdapter.itemCount - 1)
                recyclerView.scrollToPosition(rvAdapter.itemCount - 1)

                selectedPos = rvAdapter.itemCount - 1
            }
        }


        // local侧事件
        compressCheckBox.setOnCheckedChangeListener { _, isChecked ->
            listener?.onCompressChanged(isChecked)
        }
    }

    // 处理编辑界面的结果
    fun handleEditResult(resultCode: Int, data: Intent?) {
        // A cancelled edit, a missing intent or an empty save path leaves everything unchanged.
        if (resultCode == Activity.RESULT_OK && data != null) {
            val savePath = data.getStringExtra("IMAGE_EDIT_SAVE_PATH")
            if (TextUtils.isEmpty(savePath)) {
                return
            }

            val saveFile = File(savePath)
            // 刷新系统图库
            BitmapUtils.notifyGallery(activity, savePath)

            // 编辑完成回来后，刷新当前界面的数据
            val curPos = viewPager.currentItem

            // 更新数据
            val item = allImages[curPos]
            // Points the current item at the edited file in place; time is stored in seconds
            // (lastModified / 1000) and size is cut to Int.
            item.path = savePath
            item.uri = FileUtils.getUriFromPath(activity, savePath)
            item.name = saveFile.name
            item.time = saveFile.lastModified() / 1000
            item.size = saveFile.length().toInt()

            // 更新底部预览图
            for (i in 0 until rvAdapter.datas.size) {
                // The strip holds the same object, so it is found by its new uri and rebound to
                // show the edited image.
                if (item.uri == rvAdapter.datas[i].uri) {
                    rvAdapter.notifyItemChanged(i)
                    break
                }
            }

            // 刷新当前item的界面
            val fragment = childFragmentManager.findFragmentByTag("f" + pagerAdapter.getItemId(curPos))
            if (fragment is RsImagePhotoItemFragment) {
                fragment.showImage(item)
            }

            // The listener receives the pager index, not the strip row.
            listener?.onItemChanged(curPos)
        }
    }

    // 完成了
    fun notifyDone() {
        // Called by submit just before dismiss.
        listener?.onDone()
    }

    // ------------------------------------------- private---------------------------------

    fun updateSubmitState() {
        // Nothing selected gives a plain "done" label and hides the strip; otherwise the label is
        // formatted with the count and the maximum, for example 3 and 9.
        val selectCount = selectedImages.size
        if (selectCount <= 0) {
            submitButton.setText(Strings.mis_action_done)
            recyclerView.visibility = View.GONE
        } else {
            submitButton.text = getString(Strings.mis_action_button_string, getString(Strings.mis_action_done), selectedImages.size, maxCount)
            recyclerView.visibility = View.VISIBLE
        }
    }


    /**
     * Each page gets its RsImage through the arguments bundle, and a single tap on any page shows
     * or hides the bottom strip.
     */
    inner class PhotoPagerAdapter(fragmentActivity: FragmentActivity, private val datas: ArrayList<RsImage>) : FragmentStateAdapter(this@RsImagePhotoDialogFragment) {

        override fun createFragment(position: Int): Fragment {
            val imgFragment = RsImagePhotoItemFragment()
            imgFragment.setSingleTapListener { v ->
                if (recyclerView.visibility == View.VISIBLE) {
                    recyclerView.visibility = View.GONE
                } else {
                    recyclerView.visibility = View.VISIBLE
                }
            }
            val bundle = Bundle()
            // The page holds this image as it was at creation, so after an edit handleEditResult
            // pushes the new data with showImage.
            bundle.putParcelable(IntentExtras.EXTRA_DATA, datas[position])
            imgFragment.arguments = bundle

            return imgFragment
        }

        override fun getItemCount(): Int {
            return datas.size
        }
    }


    /**
     * Builds the strip's rows in code: one view type, no extra rows, and each row is a padded
     * square LinearLayout with a single ImageView.
     */
    inner class SelectedListAdapter : RecyclerViewCreator<RsImage, RVBaseVieHolder> {
        override fun getRVItemViewType(position: Int) = 0

        override fun getRVOtherViewItemCount() = 0

        override fun onRVBindViewHolder(holder: RVBaseVieHolder, position: Int, itemViewType: Int, bean: RsImage?) {
            val linearLayout = holder.itemView as LinearLayout
            val imageView = linearLayout.getChildAt(0) as AppCompatImageView


            // The background is a selector, so setting isSelected on the container draws the
            // highlight for the current page's row.
            linearLayout.isSelected = selectedPos == position

            bean?.let {
                ImageLoader.load(imageView, bean.uri)
            }
        }

        override fun onRVCreateViewHolder(parent: ViewGroup, viewType: Int): RVBaseVieHolder {
            val itemWidth = parent.context.resources.getDimensionPixelSize(Dimens.rs_img_photo_selected_size)
            val padding = parent.context.resources.getDimensionPixelSize(Dimens.rs_dp2)
            val margin = parent.context.resources.getDimensionPixelSize(Dimens.rs_small)

            val linearLayout = LinearLayout(parent.context)
            linearLayout.orientation = LinearLayout.VERTICAL
            linearLayout.setPadding(padding, padding, padding, padding)
            linearLayout.setBackgroundResource(Drawables.selector_image_photo_selected_item_bg)
            val layoutParams = LinearLayout.LayoutParams(itemWidth, itemWidth)
            // Vertical margins are twice the horizontal ones, which spaces the thumbnails from the
            // strip's top and bottom edges.
            layoutParams.setMargins(margin, margin * 2, margin, margin * 2)
            linearLayout.layoutParams = layoutParams

            val imageView = AppCompatImageView(linearLayout.context)
            imageView.scaleType = ImageView.ScaleType.CENTER_CROP
            imageView.layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            linearLayout.addView(imageView)

            return RVBaseVieHolder(linearLayout)
        }
    }


    /**
     * Callbacks through which the host owns the selection state that this dialog only displays.
     */
    abstract interface PhotoListener {
        // 更新图片。index：照片的位置
        fun onItemChanged(position: Int)

        /**
         * Gets a pager index. The dialog expects this to toggle that image's isSelected and update
         * selectedImages to match.
         */
        fun onItemSelected(position: Int)

        // 确定选中了
        fun onDone()

        /**
         * Forwards each change of the compression checkbox; its starting state comes from
         * "rs_image_compress".
         */
        fun onCompressChanged(compress: Boolean)
    }
}
