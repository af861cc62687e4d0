package com.zenvovel.ads

/**
 * The ad server's answer: the creatives it sent and its refresh time in ms.
 */
class AdResponse(
    val html: String? = null,
    val image: ByteArray? = null,
    val text: String? = null,
    val refreshTime: Long? = null
)
