/*
 * Shows one image full screen from a path or URL passed in the fragment arguments, and lets the
 * user save it. onViewCreated binds the views, passes the EXTRA_DATA string to displayImage, and
 * wires the download button to saveImage with the same string. Both methods first check whether
 * the string names a readable local file and use it directly; otherwise displayImage loads the
 * resolved URL through ImageLoader, and saveImage downloads it through RequestHelper. The progress
 * bar stays visible until a local image is set or the remote load succeeds or fails.
 */
package com.dorlevik.mobilefieldwork.ui.fragment

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import app.download.RequestHelper
import app.download.request.HttpRequest
import callback.DownloadCallback
import app.util.ImageLoader
import app.util.UrlUtil
import app.util2.BitmapUtils
import app.util2.FileUtils
import app.util2.ImageLoadUtils
import app.util2.IntentExtras
import com.priletec.rsbaselib.ui.fragment.EHRBaseFragment
import com.dorlevik.http.error.RsHttpError
import com.dorlevik.speconsultation.R
import com.dorlevik.rssdk.ui.imageselector.view.RsImagePhotoView as PhotoView
import java.io.File

/**
 * 功能：显示大图
 */
class RTPhotoBrowserFragment : EHRBaseFragment() {


    /**
     * Set in onViewCreated; displayImage reaches it only through safe calls, so a call before the
     * view exists shows nothing and starts no remote load.
     */
    private var photoView: PhotoView? = null
    private var progressBar: ProgressBar? = null
    /**
     * Filled from the drawable once a remote image loads; the local-file path in displayImage
     * never sets it.
     */
    private var bitmap: Bitmap? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.rt_photo_browser_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        photoView = view.findViewById(R.id.rt_photo_browser_photo_view)
        progressBar = view.findViewById(R.id.rt_photo_browser_pb)
        val downloadImg: ImageView = view.findViewById(R.id.rt_photo_browser_download_img)

        arguments?.run {
            // A missing extra gives "", so nothing is displayed, but the download listener below
            // is still installed and reports the empty link when tapped.
            val imgUrl = getString(IntentExtras.EXTRA_DATA, "")
            if (!imgUrl.isNullOrEmpty()) {
                displayImage(imgUrl)
            }

            // Installed only when arguments is non-null, so without arguments the download button
            // does nothing.
            downloadImg.setOnClickListener {
                saveImage(imgUrl)
            }
        }

        // Tapping the picture closes the whole host activity, as its back does, not just this fragment.
        photoView?.setOnClickListener {
            activity?.onBackPressed()
        }
    }

    fun saveImage(imgUrl: String?) {
        if (imgUrl.isNullOrEmpty()) {
            showDialog("图片链接为空", true, null)
            return
        }

        // The name is the text after the last "/", e.g. ".../pics/a.jpg" gives "a.jpg"; with no
        // slash it falls back to the current time in milliseconds, and a string ending in "/"
        // gives an empty name.
        var fileName = System.currentTimeMillis().toString()
        val position = imgUrl.lastIndexOf("/")
        if (position != -1) {
            fileName = imgUrl.substring(position + 1)
        }

        // A readable local file is handed straight to BitmapUtils.saveImageFile with no download;
        // an empty returned path is reported as a failed save.
        val imgFile = File(imgUrl)
        if (imgFile.exists() && imgFile.canRead()) {
            val imageFilePath = BitmapUtils.saveImageFile(activity, imgUrl, fileName)
            "filePath = $imageFilePath".run {
                if (!TextUtils.isEmpty(imageFilePath)) {
                    showToast("图片已保存至$imageFilePath")
                } else {
                    showDialog("图片保存失败", true, null)
                }
            }
            return
        }

        // Remote case: the response string from onSuccess goes to saveImageFile in the same slot
        // as the local path above, with the file name worked out earlier.
        val request = HttpRequest.RequestBuilder(imgUrl)
        RequestHelper.downloadToDefaultDir(context, request, object : DownloadCallback {
            override fun onSuccess(response: String) {
                "response = $response".run {
                    val imageFilePath = BitmapUtils.saveImageFile(activity, response, fileName)
                    "filePath = $imageFilePath".run {
                        if (!TextUtils.isEmpty(imageFilePath)) {
                            showToast("图片已保存至$imageFilePath")
                        } else {
                            showDialog("图片保存失败", true, null)
                        }
                    }
                }
            }

            // A failed download only shows a toast, and progress updates are ignored, so the
            // progress bar is not used while saving.
            override fun onError(rsHttpError: RsHttpError) {
                showToast("图片下载异常.")
            }

            override fun onProgress(currentSize: Long, totalSize: Long, progressStr: String) {}
        })
    }

    /**
     * Reports an empty path in a dialog and stops; otherwise picks the local-file or remote
     * branch.
     */
    fun displayImage(imagePath: String?) {
        ("imagePath = $imagePath").run {
            if (imagePath.isNullOrEmpty()) {
                showDialog("图片链接为空", true, null)
                return
            }

            // Local files are shown from a file URI and the progress bar is hidden at once;
            // anything else is treated as a server path and expanded by resolveDefaultUploadUrl.
            val imgFile = File(imagePath)
            if (imgFile.exists() && imgFile.canRead()) {
                photoView?.setImageURI(FileUtils.getFileUri(context, File(imagePath)))
                progressBar?.visibility = View.GONE
                return
            }

            val imgUrl = UrlUtil.resolveDefaultUploadUrl(imagePath)
            photoView?.let {

                // Both callbacks hide the progress bar, so it stops after either outcome; only a
                // failure shows a dialog.
                ImageLoader.loadCallback(it, imgUrl, object : ImageLoadUtils.Listener {
                    override fun onLoadFailed(e: Exception?): Boolean {
                        progressBar?.visibility = View.GONE
                        showDialog("图片加载失败", true, null)
                        return false
                    }

                    override fun onResourceReady(resource: Drawable): Boolean {
                        progressBar?.visibility = View.GONE
                        bitmap = BitmapUtils.drawableToBitmap(resource)
                        return false
                    }
                })
            }
        }
    }

    /**
     * Simply repeats displayImage; since nothing makes the progress bar visible again, a reload
     * after a first load runs with it hidden.
     */
    fun reloadImage(imagePath: String?) {
        displayImage(imagePath)
    }
}
