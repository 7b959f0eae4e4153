package app.file.util

import java.io.File

/** 返回文件的扩展名（不含点）；没有扩展名时返回空字符串。 */
fun File.extensionName(): String = name.substringAfterLast('.', "")
