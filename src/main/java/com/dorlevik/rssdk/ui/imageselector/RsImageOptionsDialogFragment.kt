/*
 * Shows a bottom sheet that offers taking a picture, choosing from the album, or cancelling, and
 * reports the choice to an ImagePicker.OnImageOptionListener as an integer. Each button only
 * stores its code in selectedOption and calls dismiss(). onDismiss then forwards the stored value,
 * so the listener hears once for each dismissal. onCreateDialog resets the value to -1 first, so a
 * dismissal with no choice made reports -1.
 */
package com.dorlevik.rssdk.ui.imageselector

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.dorlevik.speconsultation.R
import app.util2.ImagePicker

/**
 * <p>ImageOptions弹出层
 */
internal class RsImageOptionsDialogFragment : DialogFragment() {
    /**
     * Kept only in memory; while it is null, onDismiss delivers nothing.
     */
    private var optionListener: ImagePicker.OnImageOptionListener? = null

    /**
     * Image选项值：-1，取消；0，拍摄；1，相册选择。
     */
    private var selectedOption = -1

    fun setOptionListener(imageSelectOption: ImagePicker.OnImageOptionListener) {
        this.optionListener = imageSelectOption
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        selectedOption = -1
        val dialog = Dialog(requireContext(), R.style.RSTransparentDialog)

        // A Dialog built from a context has a window, so the !! does not throw here. Gravity
        // BOTTOM, zero decor padding and MATCH_PARENT width make the content span the full width
        // at the bottom of the screen.
        val window = dialog.window!!
        window.setGravity(Gravity.BOTTOM)
        window.decorView.setPadding(0, 0, 0, 0)
        val params = window.attributes
        if (params != null) {
            params.windowAnimations = R.style.RsDialogFragmentAnimationBottom
            //布局宽高
            params.width = ViewGroup.LayoutParams.MATCH_PARENT
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
            window.attributes = params
        }

        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.rs_image_options_dialog_fragment, container)
    }

    /**
     * Runs whether dismiss() came from a button or the dialog was closed another way, so this is
     * the single place where the choice is delivered.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        optionListener?.onOptionSelected(selectedOption)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val rs_image_options_item_pic_tv = view.findViewById<TextView>(R.id.rs_image_options_item_pic_tv)
        val rs_image_options_item_file_tv = view.findViewById<TextView>(R.id.rs_image_options_item_file_tv)
        val rs_image_options_dialog_cancel_tv = view.findViewById<TextView>(R.id.rs_image_options_dialog_cancel_tv)

        // Taking a picture maps to 0 and choosing from the album maps to 1; the cancel button
        // leaves the -1 set in onCreateDialog.
        rs_image_options_item_pic_tv.setOnClickListener {
            //拍摄
            selectedOption = 0
            dismiss()
        }
        rs_image_options_item_file_tv.setOnClickListener {
            //相册
            selectedOption = 1
            dismiss()
        }
        rs_image_options_dialog_cancel_tv.setOnClickListener {
            //取消
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
