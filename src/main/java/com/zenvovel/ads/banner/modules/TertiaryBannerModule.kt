package com.zenvovel.ads.banner.modules

import android.content.Context
import android.widget.TextView
import com.zenvovel.ads.AdResponse
import com.zenvovel.ads.banner.BannerModule

internal class TertiaryBannerModule(
    context: Context,
    response: AdResponse,
    listener: BannerModule.Listener
) : BannerModule {

    override val view = TextView(context).apply {
        text = response.text
    }

    init {
        listener.onModuleLoaded(this)
    }

}
