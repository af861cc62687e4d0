/*
 * Lets a module class say whether a response carries its creative and create an instance by
 * reflection. supportsModule maps each of the three module classes to one response field and
 * refuses other classes; createModuleInstance calls the (Context, AdResponse, Listener)
 * constructor and returns null if lookup or construction throws.
 */
package com.zenvovel.ads.banner.extensions

import android.content.Context
import com.zenvovel.ads.AdResponse
import com.zenvovel.ads.banner.BannerModule
import com.zenvovel.ads.banner.modules.PrimaryBannerModule
import com.zenvovel.ads.banner.modules.SecondaryBannerModule
import com.zenvovel.ads.banner.modules.TertiaryBannerModule
import kotlin.reflect.KClass

internal fun KClass<out BannerModule>.supportsModule(response: AdResponse): Boolean = when (this) {
    PrimaryBannerModule::class -> response.html != null
    SecondaryBannerModule::class -> response.image != null
    TertiaryBannerModule::class -> response.text != null
    else -> false
}

internal fun KClass<out BannerModule>.createModuleInstance(
    context: Context,
    response: AdResponse,
    listener: BannerModule.Listener
): BannerModule? = runCatching {
    java.getConstructor(Context::class.java, AdResponse::class.java, BannerModule.Listener::class.java)
        .newInstance(context, response, listener)
}.getOrNull()
