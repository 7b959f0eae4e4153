/*
 * A mutable holder whose defaults are empty strings and a zero tinyId, so a fresh instance never
 * has null fields.
 */
package com.dorlevik.mobilefieldwork.ui.conversation.db

/**
 * One userinfo row, cached in IMDbManager and keyed by userId.
 */
class IMUserInfoBean {
    var userId: String = ""
    var userName: String = ""
    var faceUrl: String = ""
    var tinyId: Long = 0
}
