/*
 * Robolectric tests of BannerAd's module choice and refresh timing. showBanner puts a new banner
 * in a fresh activity and loads it once; every requestAd call bumps requests, shared by all
 * banners in one test, and idleSeconds advances the main looper so scheduled refreshes run.
 */
package com.zenvovel.ads.banner

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import com.zenvovel.ads.AdResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BannerAdTest {

    private var requests = 0

    private fun showBanner(response: AdResponse, autoRefreshTime: Long? = null): BannerAd {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val banner = BannerAd(activity) { requests++; response }
        banner.autoRefreshTime = autoRefreshTime
        activity.setContentView(banner)
        banner.load()
        return banner
    }

    private fun idleSeconds(seconds: Long) =
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun showsFirstSupportedModuleThatCanBeCreated() {
        // With both HTML and text present, the WebView is expected.
        assertTrue(showBanner(AdResponse(html = "<b>ad</b>", text = "ad")).getChildAt(0) is WebView)
        // Undecodable image bytes fall back to the text
        val banner = showBanner(AdResponse(image = byteArrayOf(1, 2, 3), text = "ad"))
        assertEquals("ad", (banner.getChildAt(0) as TextView).text)
        // A response without any creative leaves the banner empty.
        assertEquals(0, showBanner(AdResponse()).childCount)
    }

    @Test
    fun serverRefreshTimeIsRaisedToThirtySeconds() {
        // A 10 s server time is treated as 30 s: no second request at 29 s, one at 30 s.
        showBanner(AdResponse(text = "ad", refreshTime = 10_000))
        idleSeconds(29)
        assertEquals(1, requests)
        idleSeconds(1)
        assertEquals(2, requests)
    }

    @Test
    fun autoRefreshTimeWinsOverServerAndNegativeDisables() {
        // A negative own time disables refresh although the server asks for 30 s.
        showBanner(AdResponse(text = "ad", refreshTime = 30_000), autoRefreshTime = -1)
        idleSeconds(600)
        assertEquals(1, requests)
        // The first banner stays disabled, so later counts come from this one, starting at 2.
        showBanner(AdResponse(text = "ad", refreshTime = 30_000), autoRefreshTime = 60_000)
        idleSeconds(59)
        assertEquals(2, requests)
        idleSeconds(1)
        assertEquals(3, requests)
    }

    @Test
    fun pausedHiddenOrDetachedBannerWaits() {
        val banner = showBanner(AdResponse(text = "ad", refreshTime = 30_000))
        banner.pause()
        idleSeconds(60)
        banner.visibility = View.GONE
        banner.resume()
        idleSeconds(60)
        assertEquals(1, requests)
        // Paused, then hidden, the banner made no request in two minutes; visible again, it
        // refreshes within 30 s.
        banner.visibility = View.VISIBLE
        idleSeconds(30)
        assertEquals(2, requests)
        (banner.parent as ViewGroup).removeView(banner)
        // Once removed from its parent, the banner is expected to request nothing more.
        idleSeconds(60)
        assertEquals(2, requests)
    }

    @Test
    fun destroyEndsRefreshAndClearsBanner() {
        val banner = showBanner(AdResponse(text = "ad", refreshTime = 30_000))
        banner.destroy()
        idleSeconds(600)
        assertEquals(1, requests)
        assertEquals(0, banner.childCount)
    }

}
