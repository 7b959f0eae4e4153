package com.dorlevik.rssdk.ui.imageselector.bean

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

/**
 * Describe：RsImage Bean
 *
 */
class RsImage(
    /**
     * Get图像Uri路径
     *
     * @return the value of Image Uri
     */
    var uri: Uri?,

    /**
     * 获取图像路径
     *
     * @return the value of Image path
     */
    var path: String?,

    /**
     * 获取图像名称
     *
     * @return the value of Image name
     */
    var name: String?,

    /**
     * 获取图像最后修改时间
     *
     * @return the time of Image last modify
     */
    var time: Long,
): Parcelable {

    /**
     * 获取媒体文件MIME类型
     * 类似这种 `image/jpeg`, `image/png`, `image/gif`
     *
     * @return the value of Image mime type
     */
    var mimeType: String = ""

    /**
     * @return the value of Image width
     */
    var width = 0

    /**
     * @return the value of Image height
     */
    var height = 0

    /**
     * @return the value of Image size
     */
    var size: Int = 0

    /**
     * @return the value of Video duration
     */
    var duration: Long = 0


    var isCamera=false//是否为相机icon

    var isSelected=false//是否被选中

    override fun toString(): String {
        return "RsImage(path=$path, name=$name, mimeType='$mimeType', time=$time, uri=$uri, width=$width, height=$height, size=$size, duration=$duration, isCamera=$isCamera, selected=$isSelected)"
    }


    override fun describeContents(): Int {
        return 0
    }

    /**
     * Write order must match createFromParcel exactly: path, name, time, uri, isSelected,
     * isCamera, mimeType, width, height, size, duration. A new field needs the same position in
     * both.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(path)
        dest.writeString(name)
        dest.writeLong(time)
        dest.writeParcelable(uri, flags)
        // Booleans go out as one byte, 1 or 0; reading treats any nonzero byte as true.
        dest.writeByte(if (isSelected) 1.toByte() else 0.toByte())
        dest.writeByte(if (isCamera) 1.toByte() else 0.toByte())
        dest.writeString(mimeType)
        dest.writeInt(width)
        dest.writeInt(height)
        dest.writeInt(size)
        dest.writeLong(duration)
    }

    companion object CREATOR : Parcelable.Creator<RsImage> {
        override fun createFromParcel(parcel: Parcel): RsImage {
            val path: String? = parcel.readString()
            val name: String? = parcel.readString()
            val time: Long = parcel.readLong()
            val uri: Uri? = parcel.readParcelable(Uri::class.java.classLoader)
            val isSelected: Boolean = 0.toByte() != parcel.readByte()
            val isCamera: Boolean = 0.toByte() != parcel.readByte()
            var mimeType: String? = parcel.readString()
            // A null or empty string from the parcel becomes "" so the non-null mimeType property
            // holds.
            if (mimeType == null || mimeType?.length == 0) {
                mimeType = ""
            }
            val width: Int = parcel.readInt()
            val height: Int = parcel.readInt()
            val size: Int = parcel.readInt()
            val duration: Long = parcel.readLong()

            // The constructor takes uri first, unlike the parcel order, so the fields read above
            // are passed by name.
            val image: RsImage = RsImage(uri, path, name, time)
            image.isSelected = isSelected
            image.isCamera=(isCamera)
            image.mimeType = mimeType!!
            image.width = width
            image.height = height
            image.size = size
            image.duration=duration
            return image
        }

        override fun newArray(size: Int): Array<RsImage?> {
            return arrayOfNulls(size)
        }
    }
}
