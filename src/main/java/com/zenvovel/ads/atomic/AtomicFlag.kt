package com.zenvovel.ads.atomic

import java.util.concurrent.atomic.AtomicBoolean

internal class AtomicFlag {

    private val value = AtomicBoolean(false)

    // set() and unset() return true only when they change the flag
    fun set(): Boolean = value.compareAndSet(false, true)

    fun unset(): Boolean = value.compareAndSet(true, false)

}
