/*
 * Bundles a request code, result code and Intent; each is nullable and defaults to null.
 */
package com.r2.diablo.live.livestream.entity.event.common

import android.content.Intent
import com.r2.diablo.base.eventbus.core.LiveEvent

class OnActivityResultEvent(
    val requestCode: Int? = null,
    val resultCode: Int? = null,
    val data: Intent? = null
) : LiveEvent
