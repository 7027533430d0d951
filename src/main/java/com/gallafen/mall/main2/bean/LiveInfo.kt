/*
 * Holds one live stream's anchor, game, room and display data, with every field a nullable string
 * that starts as null. Each getter and setter first asks AndroidInstantRuntime.support whether the
 * companion's $ipChange hook covers that accessor's own key string. If it does, the call is
 * forwarded to ipc$dispatch and the backing field is neither read nor written. The hook is a
 * single static slot, so one assignment affects all instances alike.
 */
package com.gallafen.mall.main2.bean

import androidx.annotation.Keep
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange

@Keep
class LiveInfo {
  companion object {
    @Transient @JvmField var `$ipChange`: IpChange? = null
  }

  /**
   * 主播ID
   */
  var anchorId: String? = null
    get() {
      // Getters pass only this; the dispatch result is cast with as String?, so a non-null,
      // non-string return would throw ClassCastException.
      if (AndroidInstantRuntime.support(`$ipChange`, "314694776")) {
        return `$ipChange`!!.`ipc$dispatch`("314694776", arrayOf<Any?>(this)) as String?
      }
      return field
    }
    set(value) {
      // Setters pass this and the new value; the return after dispatch leaves the field unchanged,
      // so a later getter with no hook still sees the old value.
      if (AndroidInstantRuntime.support(`$ipChange`, "1283275622")) {
        `$ipChange`!!.`ipc$dispatch`("1283275622", arrayOf<Any?>(this, value))
        return
      }
      field = value
    }

  /**
   * 主播名字
   */
  var anchorName: String? = null
    get() {
      if (AndroidInstantRuntime.support(`$ipChange`, "1844852072")) {
        return `$ipChange`!!.`ipc$dispatch`("1844852072", arrayOf<Any?>(this)) as String?
      }
      return field
    }
    set(value) {
      if (AndroidInstantRuntime.support(`$ipChange`, "-754044042")) {
        `$ipChange`!!.`ipc$dispatch`("-754044042", arrayOf<Any?>(this, value))
        return
      }
      field = value
    }

  /**
   * 直播封面
   */
  var coverUrl: String? = null
    get() {
      // Same pattern as above with its own key pair; the cover is stored as given, with no URL
      // check.
      if (AndroidInstantRuntime.support(`$ipChange`, "1088299008")) {
        return `$ipChange`!!.`ipc$dispatch`("1088299008", arrayOf<Any?>(this)) as String?
      }
      return field
    }
    set(value) {
      if (AndroidInstantRuntime.support(`$ipChange`, "-504796962")) {
        `$ipChange`!!.`ipc$dispatch`("-504796962", arrayOf<Any?>(this, value))
        return
      }
      field = value
    }

  /**
   * 游戏图标
   */
  var gameIcon: String? = null
    get() {
      if (AndroidInstantRuntime.support(`$ipChange`, "153526739")) {
        return `$ipChange`!!.`ipc$dispatch`("153526739", arrayOf<Any?>(this)) as String?
      }
      return field
    }
    set(value) {
      if (AndroidInstantRuntime.support(`$ipChange`, "582033771")) {
        `$ipChange`!!.`ipc$dispatch`("582033771", arrayOf<Any?>(this, value))
        return
      }
      field = value
    }

  /**
   * 游戏Id
   */
  var gameId: String? = null
    get() {
      // The id stays text, so nothing here parses it or rejects empty or malformed values.
      if (AndroidInstantRuntime.support(`$ipChange`, "982648117")) {
        return `$ipChange`!!.`ipc$dispatch`("982648117", arrayOf<Any?>(this)) as String?
      }
      return field
    }
    set(value) {
      if (AndroidInstantRuntime.support(`$ipChange`, "-997771447")) {
        `$ipChange`!!.`ipc$dispatch`("-997771447", arrayOf<Any?>(this, value))
        return
      }
      field = value
    }

  /**
   * 游戏名称
   */
  var gameName: String? = null
    get() {
      if (AndroidInstantRuntime.support(`$ipChange`, "-497081627")) {
        return `$ipChange`!!.`ipc$dispatch`("-497081627", arrayOf<Any?>(this)) as String?
      }
      return field
    }
    set(value) {
      if (AndroidInstantRuntime.support(`$ipChange`, "1888010905")) {
        `$ipChange`!!.`ipc$dispatch`("1888010905", arrayOf<Any?>(this, value))
        return
      }
      field = value
    }

  /**
   * 直播Id
   */
  var liveId: String? = null
    get() {
      // liveId and roomId are independent fields; nothing in this class keeps them consistent with
      // each other.
      if (AndroidInstantRuntime.support(`$ipChange`, "1096880815")) {
        return `$ipChange`!!.`ipc$dispatch`("1096880815", arrayOf<Any?>(this)) as String?
      }
      return field
    }
    set(value) {
      if (AndroidInstantRuntime.support(`$ipChange`, "-1751525105")) {
        `$ipChange`!!.`ipc$dispatch`("-1751525105", arrayOf<Any?>(this, value))
        return
      }
      field = value
    }

  /**
   * 房间ID
   */
  var roomId: String? = null
    get() {
      if (AndroidInstantRuntime.support(`$ipChange`, "-753093282")) {
        return `$ipChange`!!.`ipc$dispatch`("-753093282", arrayOf<Any?>(this)) as String?
      }
      return field
    }
    set(value) {
      if (AndroidInstantRuntime.support(`$ipChange`, "1028820032")) {
        `$ipChange`!!.`ipc$dispatch`("1028820032", arrayOf<Any?>(this, value))
        return
      }
      field = value
    }

  /**
   * status carries no doc comment and no allowed-value check; any string or null is stored as is.
   */
  var status: String? = null
    get() {
      if (AndroidInstantRuntime.support(`$ipChange`, "-2061541382")) {
        return `$ipChange`!!.`ipc$dispatch`("-2061541382", arrayOf<Any?>(this)) as String?
      }
      return field
    }
    set(value) {
      if (AndroidInstantRuntime.support(`$ipChange`, "-878365404")) {
        `$ipChange`!!.`ipc$dispatch`("-878365404", arrayOf<Any?>(this, value))
        return
      }
      field = value
    }

  /**
   * 标题
   */
  var title: String? = null
    get() {
      if (AndroidInstantRuntime.support(`$ipChange`, "-174993082")) {
        return `$ipChange`!!.`ipc$dispatch`("-174993082", arrayOf<Any?>(this)) as String?
      }
      return field
    }
    set(value) {
      if (AndroidInstantRuntime.support(`$ipChange`, "1361549296")) {
        `$ipChange`!!.`ipc$dispatch`("1361549296", arrayOf<Any?>(this, value))
        return
      }
      field = value
    }

  /**
   * 观看人数
   */
  var viewCount: String? = null
    get() {
      // The count is kept as text, so no numeric range or overflow applies here; callers needing a
      // number must parse it and handle failures.
      if (AndroidInstantRuntime.support(`$ipChange`, "-70701608")) {
        return `$ipChange`!!.`ipc$dispatch`("-70701608", arrayOf<Any?>(this)) as String?
      }
      return field
    }
    set(value) {
      if (AndroidInstantRuntime.support(`$ipChange`, "138012574")) {
        `$ipChange`!!.`ipc$dispatch`("138012574", arrayOf<Any?>(this, value))
        return
      }
      field = value
    }

  /**
   * 是否置顶
   */
  var isFixed: String? = null
    get() {
      // The is prefix makes Kotlin name the JVM getter isFixed() and the setter setFixed(),
      // although the value is a String? rather than a Boolean.
      if (AndroidInstantRuntime.support(`$ipChange`, "-927903172")) {
        return `$ipChange`!!.`ipc$dispatch`("-927903172", arrayOf<Any?>(this)) as String?
      }
      return field
    }
    set(value) {
      if (AndroidInstantRuntime.support(`$ipChange`, "-1721082796")) {
        `$ipChange`!!.`ipc$dispatch`("-1721082796", arrayOf<Any?>(this, value))
        // As in every setter, returning here skips the field write once the hook has taken the
        // call.
        return
      }
      field = value
    }
}
