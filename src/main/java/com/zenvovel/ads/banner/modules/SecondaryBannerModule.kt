package com.zenvovel.ads.banner.modules

import android.content.Context
import android.graphics.BitmapFactory
import android.widget.ImageView
import com.zenvovel.ads.AdResponse
import com.zenvovel.ads.banner.BannerModule

internal class SecondaryBannerModule(
    context: Context,
    response: AdResponse,
    listener: BannerModule.Listener
) : BannerModule {

    override val view = ImageView(context).apply {
        val bytes = checkNotNull(response.image)
        // Undecodable bytes fail the construction, so the factory moves on
        setImageBitmap(checkNotNull(BitmapFactory.decodeByteArray(bytes, 0, bytes.size)))
    }

    init {
        listener.onModuleLoaded(this)
    }

}
