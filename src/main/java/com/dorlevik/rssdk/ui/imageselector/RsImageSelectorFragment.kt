/*
 * Presents a media picker grid that reads images from MediaStore, plus videos in folder mode 0,
 * and returns the chosen RsImage list as the activity result. Once storage read permission is
 * held, LoaderCallback runs a CursorLoader. ImageQueryTask, run through TaskRunner, then turns the
 * cursor into RsImage objects and folders, in one pass or two depending on row count. Grid taps
 * open the camera or a preview dialog whose PhotoCallback feeds selection changes back.
 * toggleItemSelection, the preview callback and launchCamera all edit the shared selectedImages
 * list. Committing goes through saveAndFinish, which may recompress images before finishing the
 * activity.
 */
package com.dorlevik.rssdk.ui.imageselector

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentUris
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Point
import android.graphics.Rect
import android.os.Bundle
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.widget.AdapterView
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ListPopupWindow
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.content.ContextCompat
import androidx.loader.app.LoaderManager
import androidx.loader.content.CursorLoader
import androidx.loader.content.Loader
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import bean.RsFolder
import gallery.GalleryPickerBuilder
import callback.ItemCallback
import com.dorlevik.rssdk.app.adapter.RecyclerViewBaseAdapter
import com.dorlevik.rssdk.app.fragment.RsBaseFragment
import com.dorlevik.rssdk.ui.imageedit.IMGEditActivity
import com.dorlevik.rssdk.ui.imageselector.bean.RsImage
import com.dorlevik.rssdk.ui.imageselector.builder.RsImageRVAdapter
import creator.RsFolderCreator
import app.list.adapter.ViewCreatorAdapter
import com.dorlevik.speconsultation.R
import task.AsyncTaskCallback
import task.TaskRunner
import util.ActivityResultHelper
import app.util2.BitmapUtils
import app.util2.CacheHelper
import app.util2.FileUtils
import app.util2.MediaTypeUtils
import app.util2.ScreenUtils
import app.util2.StorageDirs
import java.io.File
import kotlin.math.min

/**
 * <pre>
 *     desc   : 图片选择器
 * </pre>
 */
class RsImageSelectorFragment : RsBaseFragment(), RecyclerViewBaseAdapter.OnRVItemClickListener, ItemCallback {
  /**
   * Kept from onCreateView so onViewCreated can build folderAdapter with it.
   */
  private lateinit var inflater: LayoutInflater
  private var recyclerView: RecyclerView? = null // 组件列表
  private var adapter: RsImageRVAdapter? = null // 适配器
  private var topLayout: View? = null // 顶部类型布局
  private var categoryTv: TextView? = null // 类别
  private var commitBtn: Button? = null // 提交按钮
  private var shadowBg: View? = null // 阴影背景
  private var previewTv: TextView? = null // 预览
  /**
   * When checked, saveAndFinish returns images untouched; when unchecked, or when the view is
   * missing, eligible images are recompressed.
   */
  private var compressCheckbox: CheckBox? = null // 原图

  private var folderPopup: ListPopupWindow? = null // 文件夹弹出选择框
  private var folderAdapter: ViewCreatorAdapter<RsFolder>? = null // 适配器
  /**
   * Set once an all-rows pass has finished in onPostExecute; after that onLoadFinished ignores
   * further cursors, so the grid is built only once per fragment.
   */
  private var loaded = false // 是否加载完成

  /**
   * Used for the storage permission request; the camera request uses 0x13, which is 19, and
   * onRequestPermissionsResult tells the two apart by these values.
   */
  private val requestCode = 0x65 // 请求码
  /**
   * Cursors with at most this many rows are read in one pass; larger ones are read as rows 0 to
   * 799 first and the remainder in a second pass.
   */
  private val loadLimit = 800 // 加载最大限制
  /**
   * When true, grid position 0 is the camera tile, so grid positions are one more than indexes
   * into the image list wherever the two are converted.
   */
  private var showCamera = true
  /**
   * Replaced by the list from the arguments only when that list is non-empty; entries are matched
   * to loaded images by uri, not by identity.
   */
  private var selectedImages = ArrayList<RsImage>() // 结果列表
  /**
   * 0 queries images and videos and adds a video folder; any other value queries images only.
   */
  private var folderMode = 1 // 默认只显示图片文件夹
  private var compressQuality = 70 // 当前图片压缩质量
  private var maxSelectCount = 9 // 当前可选的最大数量
  private val loaderCallback = LoaderCallback(this) // 加载器监听

  /**
   * The popup spans the screen width; its height is 48dp per folder, capped at four fifths of the
   * screen height. For example, 3 folders at 144px each on a 2000px screen give 432px, while 20
   * folders give 2880px, capped to 1600px. The height uses the folder count at creation time; with
   * no folders yet the list wraps its content.
   */
  private fun createFolderPopup() {
    val point = Point()
    (activity?.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(point)
    folderPopup = ListPopupWindow(activity!!)
    folderPopup!!.width = point.x
    var listHeight = ViewGroup.LayoutParams.WRAP_CONTENT
    folderAdapter?.let {
      if (it.count > 0) {
        val limitHeight = ScreenUtils.dp2px(context, 48f)
        listHeight = min(point.y * 4 / 5, limitHeight * it.count)
      }
    }

    folderPopup!!.height = listHeight
    folderPopup!!.isModal = true
    folderPopup!!.anchorView = topLayout
    folderPopup!!.setAdapter(folderAdapter)
    folderPopup!!.setOnItemClickListener { p, v, position, id ->
      onFolderItemSelected(p, v, position, id)
    }
    folderPopup!!.setOnDismissListener { onFolderPopupDismissed() }
  }

  /**
   * Marks only the chosen folder as selected, shows its name in the category label and points the
   * grid adapter at that folder's image list.
   */
  private fun onFolderItemSelected(p: AdapterView<*>?, v: View?, position: Int, id: Long) {
    folderPopup!!.dismiss()
    val rsFolder = folderAdapter?.getItem(position)
    if (rsFolder != null) {
      folderAdapter?.datas?.forEach { it.isSelected = false }
      rsFolder.isSelected = true
      categoryTv?.text = rsFolder.name
      adapter?.updateDatas(rsFolder.images)
      adapter?.notifyDataSetChanged()
    }
  }

  private fun onFolderPopupDismissed() {
    shadowBg!!.visibility = View.GONE
  }

  /**
   * The popup is built lazily on the first click, after onViewCreated has created folderAdapter.
   * Each click toggles it; showing fades the shadow in over 300 ms, and the dismiss listener hides
   * it again.
   */
  private fun onCategoryClick(view: View) {
    if (folderPopup == null) {
      createFolderPopup()
    }
    if (folderPopup!!.isShowing) {
      folderPopup!!.dismiss()
    } else {
      folderPopup!!.show()
      shadowBg!!.visibility = View.VISIBLE
      val animation = AlphaAnimation(0f, 1f)
      animation.duration = 300L
      shadowBg!!.startAnimation(animation)
    }
  }

  private fun onCloseClick(view: View) {
    activity?.finish()
  }

  /**
   * With a selection, the result goes through saveAndFinish; otherwise the activity finishes with
   * RESULT_CANCELED and no data.
   */
  private fun onCommitClick(view: View) {
    if (selectedImages.size > 0) {
      saveAndFinish()
    } else {
      activity?.setResult(Activity.RESULT_CANCELED)
      activity?.finish()
    }
  }

  /**
   * Preview mode opens the dialog on the first selected image.
   */
  private fun onPreviewClick(view: View) {
    if (selectedImages.size > 0) {
      showPhotoPreview(0, true)
    }
  }

  /**
   * In preview mode the dialog gets a snapshot copy of the selection, so toggles during preview do
   * not change the list being paged. Otherwise pos is a grid position and is shifted back by one
   * when the camera tile is shown, e.g. grid position 5 becomes index 4 of the current folder's
   * list.
   */
  private fun showPhotoPreview(pos: Int, isPreviewMode: Boolean = false) {
    if (adapter != null && adapter!!.datas != null) {
      var position = pos
      val images: List<RsImage> = if (isPreviewMode) {
        ArrayList(selectedImages) // wrap the selected items
      } else {
        if (showCamera) position -= 1 // dec to adjust for camera item
        adapter!!.datas!!
      }

      // The image list, current selection, start index, limit and checkbox state are stored in
      // CacheHelper under the rs_image_* keys before the dialog is shown; onDestroyView removes
      // them.
      CacheHelper.put("rs_image_folder", images)
      CacheHelper.put("rs_image_selected", selectedImages)
      CacheHelper.put("rs_image_position", position)
      CacheHelper.put("rs_image_max", maxSelectCount)
      CacheHelper.put("rs_image_compress", compressCheckbox?.isChecked)

      val fragment = RsImagePhotoDialogFragment()
      fragment.setPhotoListener(PhotoCallback(isPreviewMode, images, this))
      fragment.show(childFragmentManager, "RsImagePhotoFragment")
    }
  }

  /**
   * With nothing selected, the commit button is disabled and shows the plain label. Otherwise the
   * commit label is formatted from the done text, the selected count and maxSelectCount, and the
   * preview label carries the count.
   */
  private fun updateButtons() {
    if (selectedImages.size <= 0) {
      commitBtn?.setText(R.string.mis_action_done)
      previewTv?.setText(R.string.mis_preview)
      previewTv?.isSelected = false
      commitBtn?.isEnabled = false
    } else {
      commitBtn?.isEnabled = true
      commitBtn?.text = getString(R.string.mis_action_button_string,
        getString(R.string.mis_action_done), selectedImages.size, maxSelectCount)
      previewTv?.text = getString(R.string.mis_preview_count, selectedImages.size)
      previewTv?.isSelected = true
    }
  }

  /**
   * Loading starts only once storage read permission is held. If it must be requested, the loader
   * is started from onRequestPermissionsResult; if it is denied, nothing is loaded.
   */
  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // 初始化图片列表，初始化 LoaderManager ， 当 LoaderManager 完成对设备图片的扫描，会回调 LoaderManager.LoaderCallbacks
    // 加载外部存储上的图片需要提供READ_EXTERNAL_STORAGE权限
    val activity = this.activity!!
    val permission = Manifest.permission.READ_EXTERNAL_STORAGE
    if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
      // 请求读取外部存储权限
      requestPermissions(arrayOf(permission), requestCode)
    } else {
      activity.supportLoaderManager.initLoader(0, null, loaderCallback)
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    this.inflater = inflater
    return inflater.inflate(R.layout.rs_image_selector_fragment, container, false)
  }

  /**
   * Destroying loader 0 closes its cursor, which is what ends a running ImageQueryTask; the cached
   * preview values are then removed.
   */
  override fun onDestroyView() {
    activity?.supportLoaderManager?.destroyLoader(0)
    super.onDestroyView()
    CacheHelper.remove("rs_image_folder")
    CacheHelper.remove("rs_image_selected")
    CacheHelper.remove("rs_image_position")
    CacheHelper.remove("rs_image_max")
    CacheHelper.remove("rs_image_compress")
  }

  /**
   * position is a grid position: 0 is the camera tile when showCamera is set, and any other tile
   * opens the preview at that item.
   */
  override fun onRVItemClick(view: View, position: Int) {
    if (showCamera && position == 0) {
      requestCameraPermissions()
    } else {
      showPhotoPreview(position)
    }
  }

  override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    if (requestCode == this.requestCode) {
      if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        // 重新初始化加载
        activity?.supportLoaderManager?.initLoader(0, null, loaderCallback)
      }
    } else if (19 == requestCode) {
      // Code 19 is the 0x13 passed by requestCameraPermissions. Denial of the camera or storage
      // write permission shows the matching rationale and stops; the camera is launched only when
      // neither was denied.
      for (i in permissions.indices) {
        if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
          if (Manifest.permission.CAMERA == permissions[i]) {
            // 解释相机权限使用
            showRationale(R.string.permission_rationale_camera)
            return
          }
          if (Manifest.permission.WRITE_EXTERNAL_STORAGE == permissions[i]) {
            // 解释写入外部存储权限使用
            showRationale(R.string.permission_rationale_write_storage)
            return
          }
        }
      }
      launchCamera()
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // 解析参数，为交互属性赋值
    // 初始化 RecyclerView 的方向及跨度，并处理条目间隔
    // 设置适配器，并为其设置 RecyclerView 条目点击监听，回调点击处理。
    // 配置文件夹列表：文件夹列表地 Adapter ，点击处理，弹出框 ListPopupWindow 配置。
    // 配置其他按钮监听事件

    var spanCount = 4
    // Missing arguments keep the defaults: camera shown, quality 70, image-only folders, nine
    // items and four columns.
    arguments?.let {
      val keys = GalleryPickerBuilder.keys

      showCamera = it.getBoolean(keys.showCameraKey, true)
      compressQuality = it.getInt(keys.compressQualityKey, 70)
      folderMode = it.getInt(keys.folderModeKey, 1)
      maxSelectCount = it.getInt(keys.maxCountKey, 9)
      spanCount = it.getInt(keys.columnCountKey, 4)

      it.getParcelableArrayList<RsImage>(keys.selectedListKey)?.let { selectList ->
        if (selectList.size > 0) {
          selectedImages = selectList
        }
      }
    }

    // 查找控件
    topLayout = view.findViewById(R.id.rs_image_selector_top_layout)
    shadowBg = view.findViewById(R.id.rs_image_shadow_bg_view)
    commitBtn = view.findViewById(R.id.rs_image_selector_commit_btn)
    previewTv = view.findViewById(R.id.rs_image_selector_preview_tv)
    compressCheckbox = view.findViewById(R.id.rs_image_selector_compress_checkbox)

    // 初始化 RecyclerView 的方向及跨度
    recyclerView = view.findViewById(R.id.rs_image_selector_recyclerview)
    // 处理条目间隔
    recyclerView!!.addItemDecoration(object : RecyclerView.ItemDecoration() {
      override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Raw pixel offsets: 2 on each side and 4 below every tile, with no top offset.
        outRect.set(2, 0, 2, 4)
      }
    })
    // 并配置 GridLayoutManager
    recyclerView!!.layoutManager = GridLayoutManager(context, spanCount)
    recyclerView!!.setHasFixedSize(true)

    // 根据屏幕宽度动态设置条目宽度
    val screenSize = ScreenUtils.getScreenSize(context)
    // Tile width is the screen width minus one 2dp gap per column boundary, divided by the column
    // count. For example, 1080px wide, 4 columns and 2dp = 6px give (1080 - 18) / 4 = 265px after
    // truncation.
    val gapSize = (ScreenUtils.dp2px(context, 2f)) * (spanCount - 1)
    val width = ((screenSize[0] - gapSize) / spanCount).toInt()

    // 初始化 Adapter
    adapter = RsImageRVAdapter(width, showCamera, null)
    adapter!!.setRVItemClickListener(this)
    adapter!!.setItemCallback(this)
    recyclerView?.adapter = adapter

    // 配置文件夹列表
    categoryTv = view.findViewById(R.id.rs_image_selector_category_tv)
    // Uses the same string ImageQueryTask gives folder 0 in each mode, so the label matches the
    // folder shown first.
    categoryTv!!.text = if (folderMode == 0) getString(R.string.mis_folder_all) else getString(R.string.mis_folder_image)
    categoryTv!!.setOnClickListener { onCategoryClick(it) }

    view.findViewById<ImageView>(R.id.rs_image_selector_closed_img).setOnClickListener { onCloseClick(it) }
    commitBtn?.setOnClickListener { onCommitClick(it) }
    previewTv?.setOnClickListener { onPreviewClick(it) }

    // 初始化按钮状态
    updateButtons()

    // 初始文件夹列表适配器
    val folderCreator = RsFolderCreator()
    // Created here, before any click can reach createFolderPopup, which reads its count and binds
    // it to the popup.
    folderAdapter = ViewCreatorAdapter(inflater, folderCreator)
  }

  /**
   * When checkAndRequestPermissions returns false, the camera is not launched here but from
   * onRequestPermissionsResult under code 19.
   */
  private fun requestCameraPermissions() {
    // 检测相机权限及外部存储写入权限
    if (!checkAndRequestPermissions(arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE), 0x13)) {
      return
    }
    launchCamera()
  }

  /**
   * The capture target is a new timestamped jpg in the external cache dir. After a RESULT_OK
   * capture, the same uri and file path are handed to IMGEditActivity. When the editor returns a
   * saved path, the gallery is refreshed and the file is appended to the selection as a camera
   * image. The whole selection is then returned at once, skipping saveAndFinish and its
   * compression.
   */
  private fun launchCamera() {
    val dir = File(StorageDirs.ensureExternalCacheDir(context), "edit" + System.currentTimeMillis() + ".jpg")
    val uri = FileUtils.getUri(context, dir)
    ActivityResultHelper.getInstance().launchForResult(this, uri) {
      if (Activity.RESULT_OK != it.resultCode) {
        return@launchForResult
      }
      // 跳转编辑界面
      val bundle = Bundle()
      bundle.putParcelable("IMAGE_EDIT_URI", uri)
      bundle.putString("IMAGE_EDIT_SAVE_PATH", dir.absolutePath)
      ActivityResultHelper.getInstance()
        .launch(this, IMGEditActivity::class.java, bundle, object : ActivityResultCallback<ActivityResult> {
          override fun onActivityResult(result: ActivityResult) {
            if (result.resultCode == Activity.RESULT_OK && result.data != null) {
              // 图片保存地址
              val pathc = result.data!!.getStringExtra("IMAGE_EDIT_SAVE_PATH")
              // An empty or missing path from the editor ends the flow without finishing, so the
              // picker stays open.
              if (TextUtils.isEmpty(pathc)) {
                return
              }
              BitmapUtils.refreshGallery(activity, pathc!!)

              val newImageFile = File(pathc)
              val newImageUri = FileUtils.getUri(context, newImageFile)

              val rsImage = RsImage(newImageUri, newImageFile.absolutePath, newImageFile.name, System.currentTimeMillis())
              rsImage.isCamera = true
              selectedImages.add(rsImage)

              val intent = Intent()
              intent.putParcelableArrayListExtra(GalleryPickerBuilder.keys.resultKey, selectedImages)
              activity?.setResult(Activity.RESULT_OK, intent)
              activity?.finish()
            }
          }
        })
    }
  }

  /**
   * 保存选择结果，并传回至外部界面
   */
  private fun saveAndFinish() {
    // 压缩图片
    val dir = File(StorageDirs.ensureExternalCacheDir(context), "ImageSelector")

    // Only entries with media type code 1 that are not GIFs are recompressed, at compressQuality,
    // into the ImageSelector cache folder under their own name. If compressing from image.path
    // yields null, the path resolved from the uri is tried once. Path and uri are replaced in
    // place only on success, so an image that fails is returned unchanged.
    val compressCheckValue = compressCheckbox?.isChecked ?: false
    if (!compressCheckValue) {
      selectedImages.forEach { image ->
        if (1 == MediaTypeUtils.getMediaTypeCode(image.mimeType) && !MediaTypeUtils.isGif(image.mimeType)) {
          val newPath = File(dir, image.name).absolutePath
          var newImageFile: File? = BitmapUtils.compress(image.path, newPath, image.width, image.height, compressQuality)
          if (newImageFile == null) {
            val oldPath = FileUtils.getPathFromUri(context, image.uri)
            if (!TextUtils.isEmpty(oldPath)) {
              // 再次尝试进行压缩
              newImageFile = BitmapUtils.compress(oldPath, newPath, image.width, image.height, compressQuality)
            }
          }
          if (newImageFile != null && newImageFile.exists()) {
            image.path = newImageFile.absolutePath
            image.uri = FileUtils.getUri(context, newImageFile)
          }
        }
      }
    }

    // 回传数据
    val intent = Intent()
    intent.putParcelableArrayListExtra(GalleryPickerBuilder.keys.resultKey, selectedImages)
    activity?.setResult(Activity.RESULT_OK, intent)
    activity?.finish()
  }

  /**
   * Selecting is refused with a toast when the count already equals maxSelectCount, e.g. a tenth
   * pick with the default 9; deselecting is always allowed. Removal filters by uri because
   * selectedImages may hold instances from the arguments rather than the grid's own objects.
   */
  override fun toggleItemSelection(position: Int) {
    val item = adapter?.getItem(position) ?: return
    if (!item.isSelected && selectedImages.size == maxSelectCount) {
      Toast.makeText(activity, R.string.mis_msg_amount_limit, Toast.LENGTH_SHORT).show()
      return
    }
    item.isSelected = !item.isSelected
    adapter?.notifyItemChanged(position)
    if (item.isSelected) {
      selectedImages.add(item)
    } else {
      // Filtering into a new list first avoids changing selectedImages while iterating it, and
      // removes every entry with that uri.
      selectedImages.filter { it.uri == item.uri }.forEach { selectedImages.remove(it) }
    }

    updateButtons()
  }

  /**
   * 本地图片查询回调
   */
  class LoaderCallback(private val fragment: RsImageSelectorFragment) : LoaderManager.LoaderCallbacks<Cursor> {

    @SuppressLint("InlinedApi")
    private val imageProjection = arrayOf(MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.SIZE, MediaStore.Images.Media._ID, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT)

    /**
     * ImageQueryTask reads columns by index into this array, so reordering entries changes which
     * column each value comes from.
     */
    @SuppressLint("InlinedApi")
    private val queryProjection = arrayOf(
      MediaStore.Files.FileColumns._ID,
      MediaStore.MediaColumns.DATA,
      MediaStore.MediaColumns.MIME_TYPE,
      MediaStore.MediaColumns.WIDTH,
      MediaStore.MediaColumns.HEIGHT,
      MediaStore.MediaColumns.DURATION,
      MediaStore.MediaColumns.SIZE,
      MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
      MediaStore.MediaColumns.DISPLAY_NAME,
      MediaStore.MediaColumns.BUCKET_ID,
      MediaStore.MediaColumns.DATE_ADDED,
      MediaStore.Images.ImageColumns.ORIENTATION)

    /**
     * ImageQueryTask skips rows whose path is empty or no longer exists on disk.
     */
    fun isFileExists(filePath: String): Boolean {
      if (TextUtils.isEmpty(filePath)) {
        return false
      }
      val file = File(filePath)
      return file.exists()
    }

    /**
     * The SIZE>0 clause drops empty files. The placeholders are bound in order by
     * getSelectionArgs, so both methods must agree on the count per mode.
     */
    @SuppressLint("InlinedApi")
    private fun getSelection(): String {
      // 按媒体类型查询：图片为 1，视频为 3
      return if (fragment.folderMode == 0) MediaStore.Files.FileColumns.SIZE + ">0 AND " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" + " OR " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? " else MediaStore.Files.FileColumns.SIZE + ">0 AND " + MediaStore.Files.FileColumns.MEDIA_TYPE + "=? "
    }

    private fun getSelectionArgs(): Array<String> {
      return if (fragment.folderMode == 0) arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString(), MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO.toString()) else arrayOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE.toString())
    }

    /**
     * Queries the files table on the external volume, so images and videos in mode 0 arrive in one
     * cursor.
     */
    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
      // 查询结果按照添加时间降序排列
      return CursorLoader(fragment.activity!!, MediaStore.Files.getContentUri("external"), queryProjection, getSelection(), getSelectionArgs(), MediaStore.MediaColumns.DATE_ADDED + " DESC")
    }

    /**
     * A null or empty cursor leaves the grid untouched.
     */
    override fun onLoadFinished(loader: Loader<Cursor>, data: Cursor?) {
      // 处理回调数据
      // 由于不确定数据库的数据量，若数量太少，一下都加载完吧，若数量太多了，就先加载一页，然后加载下一页的时候再处理。
      if (data != null && data.count > 0) {
        if (fragment.loaded) {
          return
        }
        // 加载所有图片还是只加载一部分图片
        val loadAll = data.count <= fragment.loadLimit
        // 将 position 置于开始，避免是接着上次此 Loader 的 位置处理
        data.moveToFirst()
        processCursor(loadAll, data)
      }
    }

    override fun onLoaderReset(loader: Loader<Cursor>) {}

    /**
     * folders starts as a new list holding the RsFolder objects the folder adapter already has, so
     * a second pass extends the first pass's folders instead of rebuilding them.
     */
    private fun processCursor(isAllLoading: Boolean, cursor: Cursor?) {
      if (cursor == null || cursor.count <= 0 || cursor.isClosed) {
        return
      }

      val folders = if (fragment.folderAdapter != null && 0 < fragment.folderAdapter!!.count) {
        ArrayList(fragment.folderAdapter!!.datas!!)
      } else {
        ArrayList<RsFolder>()
      }
      TaskRunner.execute(ImageQueryTask(fragment, cursor, this, folders, isAllLoading))
    }

    /**
     * 图片查询（耗时）
     */
    class ImageQueryTask(
      private val fragment: RsImageSelectorFragment,
      private val cursor: Cursor,
      private val loaderCallback: LoaderCallback,
      private val folders: ArrayList<RsFolder>,
      private val isAllLoading: Boolean,
    )
      : AsyncTaskCallback<ArrayList<RsImage>>() {

      /**
       * Reads rows from the cursor's current position. Each row with an existing file and a
       * display name becomes an RsImage. On the first such row with an existing parent directory,
       * the all-media folder is created at index 0, plus a video folder at index 1 in mode 0, and
       * the grid adapter is pointed at its list. Each image also goes into the folder for its
       * parent directory, which is created on first sight. Folder 0 receives the results only
       * later, in onPostExecute.
       */
      override fun doInBackground(vararg objs: Any?): ArrayList<RsImage> {
        val startTime = System.currentTimeMillis() / 1000
        val result = ArrayList<RsImage>()
        // A copy, so matched entries can be removed: each preselected uri marks at most one loaded
        // row.
        val selectedImages = ArrayList<RsImage>(fragment.selectedImages)
        // Closing the picker destroys the loader, which closes the cursor under this loop; the pass
        // then ends with the rows read so far, and onPostExecute drops them.
        try { do {
          // 根据数据库字段查询数据
          val id = cursor.getLong(cursor.getColumnIndexOrThrow(loaderCallback.queryProjection[0]))
          val path = cursor.getString(cursor.getColumnIndexOrThrow(loaderCallback.queryProjection[1]))
          val mime = cursor.getString(cursor.getColumnIndexOrThrow(loaderCallback.queryProjection[2]))
          val width = cursor.getInt(cursor.getColumnIndexOrThrow(loaderCallback.queryProjection[3]))
          val height = cursor.getInt(cursor.getColumnIndexOrThrow(loaderCallback.queryProjection[4]))
          val duration = cursor.getLong(cursor.getColumnIndexOrThrow(loaderCallback.queryProjection[5]))
          val size = cursor.getInt(cursor.getColumnIndexOrThrow(loaderCallback.queryProjection[6]))
          cursor.getColumnIndexOrThrow(loaderCallback.queryProjection[7])
          val displayName = cursor.getString(cursor.getColumnIndexOrThrow(loaderCallback.queryProjection[8]))
          cursor.getColumnIndexOrThrow(loaderCallback.queryProjection[9])
          val dateAdded = cursor.getLong(cursor.getColumnIndexOrThrow(loaderCallback.queryProjection[10]))
          cursor.getColumnIndexOrThrow(loaderCallback.queryProjection[11])
          val uri = ContentUris.withAppendedId(MediaStore.Files.getContentUri("external"), id)
          // 图片文件存在并且获得名称才纳入集合
          if (loaderCallback.isFileExists(path) && !TextUtils.isEmpty(displayName)) {
            val data = RsImage(uri, path, displayName, dateAdded)
            data.width = width
            data.height = height
            data.size = size
            data.mimeType = mime
            data.duration = duration
            result.add(data)

            val folderFile = File(path).parentFile
            if (folderFile != null && folderFile.exists()) {
              // Runs only on a pass that started with no folders carried over.
              if (folders.isEmpty()) {
                val folder = RsFolder()
                folder.name = if (fragment.folderMode == 0) fragment.getString(R.string.mis_folder_all) else fragment.getString(R.string.mis_folder_image)
                folder.path = "/sdcard"
                folder.cover = data
                folder.images = ArrayList()
                folders.add(0, folder)
                folder.isSelected = true

                fragment.adapter?.updateDatas(folder.images)

                if (fragment.folderMode == 0) {
                  val videoFolder = RsFolder()
                  videoFolder.name = fragment.getString(R.string.mis_folder_video)
                  videoFolder.path = "/sdcard"
                  videoFolder.images = ArrayList()
                  folders.add(videoFolder)
                }
              }

              if (fragment.folderMode == 0) {
                // 视频
                if (MediaTypeUtils.isVideo(mime)) {
                  // folders[1] is the video folder added in mode 0 when the folder list was first
                  // built.
                  with(folders[1]) {
                    if (this.cover == null) {
                      this.cover = data
                    }
                    this.images?.add(data)
                  }
                }
              }

              val folderPath = folderFile.absolutePath
              // 查找第一个路径等于当前文件夹路径的文件夹，然后添加到匹配的文件夹里面
              var folder = folders.firstOrNull { it.path == folderPath }
              if (folder == null) {
                // 新建
                folder = RsFolder()
                folder.path = folderPath
                folder.name = folderFile.name
                folder.cover = data
                val images = ArrayList<RsImage>()
                images.add(data)
                folder.images = images

                folders.add(folder)
              } else {
                // 添加到集合地址
                folder.images?.add(data)
              }
            }

            val findResult = selectedImages.firstOrNull { it.uri == data.uri }
            if (findResult != null) {
              data.isSelected = true
              selectedImages.remove(findResult)
            }
          }

          // 完成全部 cursor 处理遍历
          if (cursor.isClosed) {
            break
          }
          // The all-rows pass ends at the last row. The partial pass ends once moveToNext reaches
          // position loadLimit, so rows 0 to 799 are read; a 2000-row cursor yields 800 images
          // here and the rest in the second pass.
          if (isAllLoading) {
            if (!cursor.moveToNext()) {
              break
            }
          } else {
            cursor.moveToNext()
            // 一次只加载有限数量的数据，避免过多耗时操作
            if (cursor.position >= fragment.loadLimit) {
              break
            }
          }

        } while (true) } catch (e: RuntimeException) {
          // Only failures seen after the cursor was closed are swallowed; any error on an open
          // cursor is rethrown.
          if (!cursor.isClosed) throw e
        }

        val endTime = System.currentTimeMillis() / 1000
        return result
      }

      /**
       * A closed cursor means the picker was torn down, so nothing is published. Otherwise the
       * results are appended to folder 0, whose list the grid shows, and both adapters refresh.
       */
      override fun onPostExecute(results: ArrayList<RsImage>?) {
        if (cursor.isClosed) {
          return
        }
        if (results != null && results.isNotEmpty()) {
          folders[0].images?.addAll(results)
        }
        fragment.adapter?.notifyDataSetChanged()
        fragment.folderAdapter?.setDatas(folders)
        fragment.folderAdapter?.notifyDataSetChanged()

        // An all-rows pass marks loading complete. A partial pass moves to row loadLimit and
        // starts a second, all-rows pass over the remainder, using the folders built so far.
        if (isAllLoading) {
          if (!fragment.loaded) {
            fragment.loaded = true
          }
        } else {
          // 继续加载。 loadFinished（）方法会回调多次，所以我们设置一个标志变量，避免重复
          cursor.moveToPosition(fragment.loadLimit)
          loaderCallback.processCursor(true, cursor)
        }
      }
    }
  }

  /**
   * Receives the preview dialog's events; folder is the list the dialog pages through, either the
   * selection snapshot or the current folder's images.
   */
  class PhotoCallback(private val isPreviewMode: Boolean, private val folder: List<RsImage>, private val fragment: RsImageSelectorFragment) : RsImagePhotoDialogFragment.PhotoListener {

    override fun onDone() {
      fragment.saveAndFinish()
    }

    /**
     * Dialog indexes exclude the camera tile, so one is added to reach the grid position. In
     * preview mode the whole grid is refreshed, because snapshot indexes do not map to grid
     * positions.
     */
    override fun onItemChanged(position: Int) {
      var pos = position
      // 若存在相机，则 position += 1
      if (fragment.showCamera) {
        pos += 1
      }

      val item = folder[position]

      if (isPreviewMode) fragment.adapter?.notifyDataSetChanged() else fragment.adapter?.notifyItemChanged(pos)
    }

    override fun onItemSelected(index: Int) {
      /**
       * @param index 点击的 item 位置 (预览界面不包括 Camera)
       */
      if (isPreviewMode) {
        // In preview mode the snapshot item is toggled directly and the selection is updated by
        // uri, then the whole grid is refreshed.
        val item = folder[index]
        item.isSelected = !item.isSelected
        fragment.adapter?.notifyDataSetChanged()
        if (item.isSelected) {
          fragment.selectedImages.add(item)
        } else {
          fragment.selectedImages.filter { it.uri == item.uri }.forEach { fragment.selectedImages.remove(it) }
        }

        fragment.updateButtons()
        return
      }

      // Outside preview mode the index is turned back into a grid position, so toggleItemSelection
      // applies the limit and its toast.
      fragment.toggleItemSelection(if (fragment.showCamera) index + 1 else index)
    }

    /**
     * Keeps the checkbox in step with the dialog, since the checkbox decides in saveAndFinish
     * whether images are recompressed.
     */
    override fun onCompressChanged(isCompress: Boolean) {
      fragment.compressCheckbox?.isChecked = isCompress
    }
  }
}
