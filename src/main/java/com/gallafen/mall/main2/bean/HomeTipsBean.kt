/*
 * Holds one home tip's icon and text plus its redirect target, each nullable but defaulting to an
 * empty string.
 */
package com.gallafen.mall.main2.bean

import androidx.annotation.Keep
import com.android.alibaba.ip.runtime.IpChange

@Keep
data class HomeTipsBean(
  var icon: String? = "",
  var content: String? = "",
  var redirectTitle: String? = "",
  var redirectUrl: String? = ""
) {
  companion object {
    @Transient @JvmField var `$ipChange`: IpChange? = null
  }
}
