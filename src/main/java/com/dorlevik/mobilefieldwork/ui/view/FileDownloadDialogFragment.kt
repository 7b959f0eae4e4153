/*
 * Shows a dialog where the user can edit a file name before a download starts. setDownloadInfo has
 * to run before the view is created, because onViewCreated reads the URL and name, takes the save
 * path from the arguments, and creates the FileDownloader only when a URL is present. The name
 * field is filled after a 50 ms delay, with the part before the first dot selected. Confirm starts
 * the download with the trimmed name and closes the dialog, and cancel hides the keyboard and
 * closes it.
 */
package com.dorlevik.mobilefieldwork.ui.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import app.filedownload.FileDownloader
import app.util.FileOpenUtils
import app.util2.IntentExtras
import com.priletec.rsbaselib.ui.fragment.RsCommonDialogFragment
import com.dorlevik.speconsultation.R

/**
 * 弹出对话框填写文件名
 */
class FileDownloadDialogFragment : RsCommonDialogFragment() {
    private var savePath: String? = null
    private var downloadTask: FileDownloader? = null
    private var fileUrl: String? = null
    private var fileName: String? = null

    fun setDownloadInfo(fileUrl: String?, fileName: String?) {
        this.fileUrl = fileUrl
        this.fileName = fileName
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.file_download_dialog_fragment, container)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let {
            savePath = it.getString(IntentExtras.EXTRA_DATA)
        }

        val fileNameEdit = view.findViewById<EditText>(R.id.file_dwnload_dialog_file_name_edit)
        val cancelBtn = view.findViewById<Button>(R.id.file_dwnload_dialog_cancel_btn)
        val okBtn = view.findViewById<Button>(R.id.file_dwnload_dialog_confirm_btn)

        if (fileUrl.isNullOrEmpty().not()) {
            if (fileName.isNullOrEmpty()) {
                // The name is taken from after the last slash, so "a/b/report.pdf" gives
                // "report.pdf"; with no slash, index is -1 and the whole URL is used.
                val index: Int = fileUrl!!.lastIndexOf("/")
                fileName = fileUrl!!.substring(index + 1)
            }

            // With no URL no downloader exists, so confirm only dismisses the dialog.
            downloadTask = FileDownloader(activity, savePath)

            runDelayed({
                fileNameEdit.setText(fileName)
                // "report.pdf" selects characters 0 to 6, "report", so typing replaces only the
                // base name; a name with no dot, or one that starts with a dot, gets no selection.
                val keySelectIndex = fileName!!.indexOf(".")
                if (keySelectIndex > 0) fileNameEdit.setSelection(0, keySelectIndex)
            }, 50)
        }

        cancelBtn.setOnClickListener {
            FileOpenUtils.hideKeyboard(requireActivity(), fileNameEdit)
            dismiss()
        }
        okBtn.setOnClickListener {
            if (!fileUrl.isNullOrEmpty()) {
                // The trimmed name is passed even if it is empty.
                val nameStr = fileNameEdit.text.trim().toString()
                if (downloadTask != null) {
                    downloadTask!!.download(fileUrl, nameStr)
                }
            }
            dismiss()
        }
    }

    override fun getDialogHeight(): Int = -2
}
