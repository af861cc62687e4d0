package com.zenvovel.ads.banner.modules

import android.content.Context
import android.webkit.WebView
import com.zenvovel.ads.AdResponse
import com.zenvovel.ads.banner.BannerModule

internal class PrimaryBannerModule(
    context: Context,
    response: AdResponse,
    listener: BannerModule.Listener
) : BannerModule {

    override val view = WebView(context).apply {
        loadData(checkNotNull(response.html), "text/html", null)
    }

    init {
        listener.onModuleLoaded(this)
    }

}
