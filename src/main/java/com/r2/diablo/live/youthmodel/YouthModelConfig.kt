package com.r2.diablo.live.youthmodel

import com.r2.diablo.arch.library.base.environment.EnvironmentSettings

/**
 * The youth model state, kept in the app's key-value storage: whether it is on, its password and
 * when the intercept dialog was last shown.
 */
object YouthModelConfig {
    private const val KEY_ENABLED = "youth_model_enabled"
    private const val KEY_PASSWORD = "youth_model_password"
    private const val KEY_DIALOG_TIME = "youth_model_dialog_time"

    private val storage get() = EnvironmentSettings.getInstance().keyValueStorage

    /** The stored switch. */
    object Store {
        @JvmStatic
        fun isEnabled(): Boolean = storage.get(KEY_ENABLED, false)
    }

    @JvmStatic
    fun isEnabled(): Boolean = Store.isEnabled()

    /** Turning the model on stores its password; turning it off clears it. */
    @JvmStatic
    @JvmOverloads
    fun setYouthModelEnabled(enabled: Boolean, password: String = "") {
        storage.put(KEY_ENABLED, enabled)
        storage.put(KEY_PASSWORD, if (enabled) password else "")
    }

    @JvmStatic
    fun getPassword(): String = storage.get(KEY_PASSWORD, "")

    @JvmStatic
    fun recordShowDialogTime(timeMillis: Long) = storage.put(KEY_DIALOG_TIME, timeMillis)
}
