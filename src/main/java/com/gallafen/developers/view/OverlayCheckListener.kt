package com.gallafen.developers.view

import android.widget.CompoundButton
import common.platform.core.api.config.env.settings.EnvironmentSettings

open class OverlayCheckListener : CompoundButton.OnCheckedChangeListener {
    /**
     * Stores under the same key the fragment reads when it sets the checkbox.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val setting = EnvironmentSettings.getInstance().getEnvSetting()
        setting.put("key_is_display_web_url", isChecked)
    }
}
