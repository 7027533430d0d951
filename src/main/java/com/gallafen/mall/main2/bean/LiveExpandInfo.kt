/*
 * Carries one nullable target URL whose getter and setter can be routed through the static
 * $ipChange hook instead of the backing field.
 */
package com.gallafen.mall.main2.bean

import androidx.annotation.Keep
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

@Keep
class LiveExpandInfo {
  companion object {
    @Transient @JvmField var `$ipChange`: IpChange? = null
  }

  /**
   * 房间页地址
   */
  var targetUrl: String? = null
    get() {
      if (AndroidInstantRuntime.support(`$ipChange`, "-342758318")) {
        return `$ipChange`!!.`ipc$dispatch`("-342758318", arrayOf<Any?>(this)) as String?
      }
      return field
    }
    set(value) {
      // If the hook takes the write, the early return leaves the field unchanged.
      if (AndroidInstantRuntime.support(`$ipChange`, "294189156")) {
        `$ipChange`!!.`ipc$dispatch`("294189156", arrayOf<Any?>(this, value))
        return
      }
      field = value
    }
}
