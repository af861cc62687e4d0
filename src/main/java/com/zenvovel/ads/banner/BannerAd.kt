/*
 * Shows one banner ad and keeps it refreshed. load() calls requestAd on the calling thread, keeps
 * the response's refresh time and passes the response to BannerModuleFactory with this banner as
 * listener; a module that gets built puts its view in place through onModuleLoaded. The refresher,
 * given this banner and load(), is then started; lifecycle calls set the public flags and have it
 * recheck its state.
 */
package com.zenvovel.ads.banner

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import com.zenvovel.ads.AdResponse

// requestAd is the app's ad source: it asks the ad server and returns its answer
class BannerAd(
    context: Context,
    private val requestAd: () -> AdResponse
) : FrameLayout(context), BannerModule.Listener {

    // In ms; wins over the server's
    var autoRefreshTime: Long? = null

    var serverRefreshTime: Long? = null
        private set

    var isDestroyed = false
        private set

    var isPaused = false
        private set

    var isLoading = false
        private set

    var isRequested = false
        private set

    val isViewVisible get() = isShown

    private val autoRefresher = BannerAutoRefresher(this) { load() }

    fun load() {
        isRequested = true
        isLoading = true
        val response = requestAd()
        serverRefreshTime = response.refreshTime
        BannerModuleFactory.createModule(context, response, this)
        isLoading = false
        autoRefresher.start()
        autoRefresher.updateState()
    }

    /**
     * Modules call this from init once their view exists, so the old ad leaves only when a new one
     * is ready.
     */
    override fun onModuleLoaded(module: BannerModule) {
        removeAllViews()
        addView(module.view)
    }

    fun pause() {
        isPaused = true
        autoRefresher.updateState()
    }

    fun resume() {
        isPaused = false
        autoRefresher.updateState()
    }

    fun destroy() {
        isDestroyed = true
        autoRefresher.stop()
        removeAllViews()
    }

    override fun onVisibilityChanged(changedView: View, visibility: Int) {
        super.onVisibilityChanged(changedView, visibility)
        autoRefresher.updateState()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // isShown still reads true here
        autoRefresher.pause()
    }

}
