/*
 * Runs a one-shot refresh countdown for a banner. start fixes an interval and target time and
 * posts one callback on the main looper. That callback clears the schedule before calling onTick,
 * so each refresh needs a new start or restart. pause and resume cancel and repost around the same
 * target, gated by banner state and a pause flag.
 */
package com.zenvovel.ads.banner

import android.os.Handler
import android.os.Looper
import com.zenvovel.ads.ZenvovelLog
import com.zenvovel.ads.atomic.AtomicFlag
import com.zenvovel.ads.extensions.plus
import java.util.Date
import java.util.concurrent.TimeUnit

internal class BannerAutoRefresher(
    private val banner: BannerAd,
    private val onTick: () -> Unit
) {

    data class Parameters(
        var target: Date,
        val time: Long
    )

    private var schedule: Parameters? = null

    private val handler by lazy { createHandler() }
    private val pauseState = AtomicFlag()

    private val refreshTask = Runnable { onRefreshTick() }

    val isIntervalValid get() = refreshInterval?.let { it >= 0 } ?: true

    val isRunning get() = schedule != null

    // The banner is active, requested and visible on screen
    private val canRefresh: Boolean
        get() = !banner.isDestroyed && !banner.isPaused && !banner.isLoading &&
            banner.isRequested && banner.isViewVisible

    @Synchronized
    fun start(intervalOverride: Long? = null) {
        if (isRunning) return

        // The override wins, then the banner's non-zero interval, then 60000 ms; a negative value
        // aborts without starting, and 10000 becomes 30000.
        val interval = (intervalOverride ?: refreshInterval ?: 60_000L).takeIf { it >= 0 } ?: return
        val sanitized = interval.coerceIn(30_000L, 120_000L)

        schedule = Parameters(
            target = Date() + sanitized,
            time = sanitized
        )

        scheduleNext()

        ZenvovelLog.d("Started ad auto-refresh ($sanitized ms)")
    }

    @Synchronized
    fun pause() {
        cancelPendingTick()

        if (isRunning && pauseState.set()) {
            ZenvovelLog.d("Paused ad auto-refresh")
        }
    }

    @Synchronized
    fun resume() {
        // A repost also needs pauseState.unset() to return true, not just a live schedule and a
        // refreshable banner.
        if (!isRunning || !canRefresh) return
        if (!pauseState.unset()) return

        scheduleNext()

        ZenvovelLog.d("Resumed ad auto-refresh")
    }

    @Synchronized
    fun stop() {
        if (!isRunning) return

        clearSchedule()

        ZenvovelLog.d("Stopped ad auto-refresh")
    }

    @Synchronized
    fun updateState() {
        if (canRefresh) resume() else pause()
    }

    @Synchronized
    fun restart(intervalOverride: Long? = null) {
        // The schedule is cleared first, since start returns early while one exists.
        stop()
        start(intervalOverride)
    }

    fun restartIn(duration: Long, unit: TimeUnit) {
        restart(unit.toMillis(duration))
    }

    private fun getRemainingDelay(): Long? {
        val current = schedule ?: return null
        val now = Date()

        // Target already passed: push it back by one minute
        if (now > current.target) {
            current.target += TimeUnit.MINUTES.toMillis(1)
        }

        // Still in the past: schedule one minute from now
        if (now > current.target) {
            current.target = now + TimeUnit.MINUTES.toMillis(1)
        }

        return current.target.time - now.time
    }

    /**
     * This is the first non-null, non-zero value of the client time, then the server time; it is
     * null otherwise, which start turns into 60000 ms.
     */
    private val refreshInterval get() =
        listOf(banner.autoRefreshTime, banner.serverRefreshTime)
            .firstNotNullOfOrNull { it?.takeIf { v -> v != 0L } }

    private fun createHandler() = Handler(Looper.getMainLooper())

    private fun scheduleNext() {
        val delay = getRemainingDelay() ?: return
        cancelPendingTick()
        handler.postDelayed(refreshTask, delay)
        ZenvovelLog.v("Scheduled ad auto-refresh ($delay ms)")
    }

    private fun cancelPendingTick() = handler.removeCallbacks(refreshTask)

    private fun clearSchedule() {
        cancelPendingTick()
        schedule = null
    }

    private fun onRefreshTick() {
        // Clearing the schedule before onTick lets a restart from inside onTick pass the isRunning
        // check.
        clearSchedule()
        onTick()
    }

}
