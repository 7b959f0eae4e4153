/*
 * Static helpers, callable from Java through JvmStatic, that pass work to other apps or to system
 * services. Every launch goes through start, which adds FLAG_ACTIVITY_NEW_TASK and turns a missing
 * handler app into a toast. That way opening files and links, dialing, messaging, mail and the
 * settings screens never throw ActivityNotFoundException. The remaining helpers read network,
 * location and Wi-Fi state or move the soft keyboard and the scroll position.
 */
package app.util

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.location.LocationManager
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.provider.Settings
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ScrollView
import java.net.NetworkInterface

/**
 * Hands files, addresses and settings to the system's apps.
 */
open class FileOpenUtils {
    companion object {
        /**
         * Opens a web address, or a local file by path through the app's FileProvider, in the app
         * the system picks for it.
         */
        @JvmStatic
        fun openFile(context: Context, fileUrl: String) {
            // Anything with a scheme separator is taken as a URI and opened as is; everything else
            // is treated as a local path.
            if (fileUrl.contains("://")) return start(context, Intent(Intent.ACTION_VIEW, Uri.parse(fileUrl)))
            val uri = app.util2.FileUtils.getFileUri(context, java.io.File(fileUrl))
            // The MIME type comes from the content resolver, and the read grant lets the receiving
            // app open the content URI.
            start(context, Intent(Intent.ACTION_VIEW).setDataAndType(uri, context.contentResolver.getType(uri))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
        }

        /** Opens this app's page in the system settings, where its permissions are granted. */
        @JvmStatic
        fun openPermissionSettings(context: Context) {
            start(context, Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.packageName)))
        }

        @JvmStatic
        fun openUrl(context: Context, url: String) {
            openFile(context, if (url.contains("://")) url else "http://$url")
        }

        @JvmStatic
        fun callPhone(context: Context, number: String?) {
            // ACTION_DIAL only fills in the dialer without calling, and a null number opens it
            // empty.
            start(context, Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + (number ?: ""))))
        }

        @JvmStatic
        fun sendSms(context: Context, number: String?) {
            start(context, Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + (number ?: ""))))
        }

        @JvmStatic
        fun sendEmail(context: Context, address: String?) {
            start(context, Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + (address ?: ""))))
        }

        @JvmStatic
        fun openLocationSettings(context: Context) {
            start(context, Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
        }

        @JvmStatic
        fun showSoftInput(context: Context, view: View) {
            // The view takes focus first, since the input method attaches to the focused view.
            view.requestFocus()
            (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                .showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }

        @JvmStatic
        fun showKeyboard(context: Context, view: View) = showSoftInput(context, view)

        /**
         * A null context does nothing. Flag 0 hides the keyboard whether it was shown explicitly
         * or implicitly.
         */
        @JvmStatic
        fun hideKeyboard(context: Context?, view: View) {
            (context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
                ?.hideSoftInputFromWindow(view.windowToken, 0)
        }

        @JvmStatic
        fun hideSoftInput(context: Context, view: View) = hideKeyboard(context, view)

        @JvmStatic
        fun isNetworkAvailable(context: Context): Boolean {
            val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // True only when an active network exists and reports itself connected.
            @Suppress("DEPRECATION")
            return cm.activeNetworkInfo?.isConnected == true
        }

        @JvmStatic
        fun isLocationEnabled(context: Context): Boolean {
            val lm = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            // Either the GPS provider or the network provider being on counts as enabled.
            return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
        }

        /** {MAC address of the access point, SSID}, empty where Wi-Fi is off. */
        @JvmStatic
        fun getWifiInfo(context: Context): Array<String> {
            val wm = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
            @Suppress("DEPRECATION")
            val info = wm.connectionInfo ?: return arrayOf("", "")
            // The system wraps a known SSID in double quotes, and trim strips them from both ends.
            return arrayOf(info.bssid ?: "", (info.ssid ?: "").trim('"'))
        }

        /** The first non-loopback IPv4 address, or null. */
        @JvmStatic
        fun getIpAddress(): String? {
            // A null interface list gives null at once; IPv6 addresses are passed over.
            for (nif in NetworkInterface.getNetworkInterfaces() ?: return null) {
                for (addr in nif.inetAddresses) {
                    if (!addr.isLoopbackAddress && addr is java.net.Inet4Address) return addr.hostAddress
                }
            }
            return null
        }

        /** The first maxLength characters of text, or text itself when shorter. */
        @JvmStatic
        fun truncate(text: String, maxLength: Int): String =
            if (text.length > maxLength) text.substring(0, maxLength) else text

        /** Scrolls the ScrollView that holds the view so the view shows at its top. */
        @JvmStatic
        fun scrollToView(context: Context, view: View) {
            // Each step adds the parent's top, so top becomes the view's offset inside the
            // ScrollView's content. For example, a view 40 px down in a layout that sits 100 px
            // down scrolls to 140. With no ScrollView above the view, nothing scrolls.
            var parent = view.parent
            var top = view.top
            while (parent != null && parent !is ScrollView) {
                top += (parent as? View)?.top ?: 0
                parent = parent.parent
            }
            (parent as? ScrollView)?.smoothScrollTo(0, top)
        }

        private fun start(context: Context, intent: Intent) {
            // The flag is needed because context may be an application context, which cannot start
            // an activity outside a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                ToastUtil.showShortToast(e.message)
            }
        }
    }
}
