/*
 * Writes debug and verbose messages to Android's log under one tag.
 */
package com.zenvovel.ads

import android.util.Log

internal object ZenvovelLog {

    private const val TAG = "ZenvovelAds"

    fun d(message: String) = Log.d(TAG, message)

    fun v(message: String) = Log.v(TAG, message)

}
