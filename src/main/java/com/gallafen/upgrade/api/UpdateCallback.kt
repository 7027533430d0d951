/*
 * The callback checkUpgradeLaunch takes, told through onUpdateFinish.
 */
package com.gallafen.upgrade.api

interface UpdateCallback {
    fun onUpdateFinish()
}
