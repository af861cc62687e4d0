/*
 * Contract for an ad creative's view and the callback announcing it.
 */
package com.zenvovel.ads.banner

import android.view.View

interface BannerModule {

    val view: View

    interface Listener {
        fun onModuleLoaded(module: BannerModule)
    }

}
