/*
 * Saves each checkbox toggle under "key_is_display_web_url" in the environment key-value storage,
 * the same flag DevelopersFragment reads to set the box.
 */
package com.gallafen.developers.view

import android.widget.CompoundButton
import com.r2.diablo.arch.library.base.environment.EnvironmentSettings

open class OverlayCheckListener : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val setting = EnvironmentSettings.getInstance().keyValueStorage
        setting.put("key_is_display_web_url", isChecked)
    }
}
