/*
 * Lets date + millis build a new Date shifted by milliseconds.
 */
package com.zenvovel.ads.extensions

import java.util.Date

internal operator fun Date.plus(millis: Long): Date = Date(time + millis)
