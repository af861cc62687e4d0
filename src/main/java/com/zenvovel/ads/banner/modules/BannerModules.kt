/*
 * Three banner modules each show one creative field: HTML in a WebView, decoded image bytes in an
 * ImageView, or text in a TextView. The view property is initialised before init runs, so a module
 * reports itself to the listener only after its view was built without throwing.
 */
package com.zenvovel.ads.banner.modules

import android.content.Context
import android.graphics.BitmapFactory
import android.webkit.WebView
import android.widget.ImageView
import android.widget.TextView
import com.zenvovel.ads.AdResponse
import com.zenvovel.ads.banner.BannerModule

internal class PrimaryBannerModule(
    context: Context,
    response: AdResponse,
    listener: BannerModule.Listener
) : BannerModule {

    /**
     * A null html throws here, and createModuleInstance turns that into a null module.
     */
    override val view = WebView(context).apply { loadData(response.html!!, "text/html", null) }

    init {
        listener.onModuleLoaded(this)
    }

}

internal class SecondaryBannerModule(
    context: Context,
    response: AdResponse,
    listener: BannerModule.Listener
) : BannerModule {

    override val view = ImageView(context).apply {
        val bytes = response.image!!
        // Undecodable bytes fail the construction, so the factory moves on
        setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size)!!)
    }

    init {
        listener.onModuleLoaded(this)
    }

}

internal class TertiaryBannerModule(
    context: Context,
    response: AdResponse,
    listener: BannerModule.Listener
) : BannerModule {

    override val view = TextView(context).apply { text = response.text }

    init {
        listener.onModuleLoaded(this)
    }

}
