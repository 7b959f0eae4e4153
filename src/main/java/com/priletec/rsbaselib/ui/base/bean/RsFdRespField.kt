/*
 * Generic HTTP response envelope holding a status code, a message and a typed payload.
 */
package com.priletec.rsbaselib.ui.base.bean

import com.dorlevik.rssdk.bean.RsJsonTag

/**
 * HTTP接口中固定的返回字段
 */
class RsFdRespField<T> : RsJsonTag {
    var code = 0

    var message = ""

    /**
     * 获取关键数据标志
     */
    var data: T? = null
}
