/*
 * Picks a banner module for an ad response by trying three module classes in a fixed order. Each
 * class is checked against the response, then instantiated through extension helpers, and the
 * first non-null instance is returned.
 */
package com.zenvovel.ads.banner

import android.content.Context
import com.zenvovel.ads.AdResponse
import com.zenvovel.ads.banner.extensions.createModuleInstance
import com.zenvovel.ads.banner.extensions.supportsModule
import com.zenvovel.ads.banner.modules.PrimaryBannerModule
import com.zenvovel.ads.banner.modules.SecondaryBannerModule
import com.zenvovel.ads.banner.modules.TertiaryBannerModule
import kotlin.reflect.KClass

internal object BannerModuleFactory {

    /**
     * Being a lazy sequence, classes after the first successful creation are neither checked nor
     * instantiated, so this order sets priority.
     */
    private val moduleClasses = sequenceOf(
        PrimaryBannerModule::class,
        SecondaryBannerModule::class,
        TertiaryBannerModule::class
    )

    // Returns the first module, in order, that supports the response and could be created
    fun createModule(
        context: Context,
        response: AdResponse,
        listener: BannerModule.Listener
    ): BannerModule? = moduleClasses
        .filter { it.isSupported(response) }
        .mapNotNull { it.instantiate(context, response, listener) }
        .firstOrNull()

    private fun KClass<out BannerModule>.isSupported(response: AdResponse): Boolean =
        supportsModule(response)

    private fun KClass<out BannerModule>.instantiate(
        context: Context,
        response: AdResponse,
        listener: BannerModule.Listener
    ): BannerModule? = createModuleInstance(context, response, listener)

}
