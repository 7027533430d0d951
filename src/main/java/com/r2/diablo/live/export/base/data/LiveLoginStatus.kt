/*
 * Three login states, each tied to a fixed integer code from 11 to 13.
 */
package com.r2.diablo.live.export.base.data

enum class LiveLoginStatus(val status: Int) {
  BIZ_LOGIN(11),
  BIZ_LIVE_LOGIN(12),
  BIZ_LOGOUT(13)
}
