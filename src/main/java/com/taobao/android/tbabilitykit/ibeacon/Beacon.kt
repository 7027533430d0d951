/*
 * Serializable record of one beacon reading: uuid, major and minor identify it, power and rssi
 * give signal values.
 */
package com.taobao.android.tbabilitykit.ibeacon

import java.io.Serializable

class Beacon(
  val uuid: String,
  val major: Int,
  val minor: Int,
  /**
   * 功率
   */
  val power: Int,
  /**
   * 接收信号场强
   */
  val rssi: Int
) : Serializable {

  override fun toString(): String {
    return "Beacon{" +
      "uuid='" + uuid + '\''.toString() +
      ", major=" + major +
      ", minor=" + minor +
      ", power=" + power +
      ", rssi=" + rssi +
      '}'.toString()
  }
}
