package com.zenvovel.ads.atomic

import java.util.concurrent.atomic.AtomicBoolean

internal class AtomicFlag {

    private val value = AtomicBoolean(false)

    // Returns true only when the flag was unset before
    fun set(): Boolean = value.compareAndSet(false, true)

    // Returns true only when the flag was set before
    fun unset(): Boolean = value.compareAndSet(true, false)

}
