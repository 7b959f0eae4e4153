package app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * Hands files, addresses and settings to the system's apps.
 */
open class FileOpenUtils {
    companion object {
        /** Opens a web address, or a local file by path, in the app the system picks for it. */
        @JvmStatic
        fun openFile(context: Context, fileUrl: String) {
            val uri = if (fileUrl.contains("://")) Uri.parse(fileUrl) else Uri.fromFile(java.io.File(fileUrl))
            start(context, Intent(Intent.ACTION_VIEW, uri))
        }

        /** Opens this app's page in the system settings, where its permissions are granted. */
        @JvmStatic
        fun openPermissionSettings(context: Context) {
            start(context, Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName)))
        }

        private fun start(context: Context, intent: Intent) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                ToastUtil.showShortToast(e.message)
            }
        }
    }
}
