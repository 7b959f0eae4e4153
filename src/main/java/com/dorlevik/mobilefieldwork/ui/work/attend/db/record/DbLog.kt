package com.dorlevik.mobilefieldwork.ui.work.attend.db.record

import log.AppLogger

/** Debug line of the attendance record store. */
internal fun logd(msg: String) = AppLogger.debug("WorkAttendDb", msg)

/** Logs this text after the given prefix. */
internal fun String.loge(prefix: String) = AppLogger.errorWithTag("WorkAttendDb", prefix + this)
