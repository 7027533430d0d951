package kotlinx.android.synthetic.main.fragment_message_setting

// Stand-in for the kotlin-android-extensions synthetic properties of layout fragment_message_setting (the plugin is
// gone from Kotlin 2): each view by its id, typed as the class the layout declares.

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.gallafen.base.uikit.toolbar.Toolbar
import com.gallafen.mall.R
import com.gallafen.mall.ui.SwitchView

val Fragment.switchInner: SwitchView get() = requireView().findViewById(R.id.switchInner)
val Fragment.switchShock: SwitchView get() = requireView().findViewById(R.id.switchShock)
val Fragment.switchSound: SwitchView get() = requireView().findViewById(R.id.switchSound)
val Fragment.sysNotifyEnableBg: View get() = requireView().findViewById(R.id.sysNotifyEnableBg)
val Fragment.toolbar: Toolbar get() = requireView().findViewById(R.id.toolbar)
val Fragment.tvSysSettingDesc: TextView get() = requireView().findViewById(R.id.tvSysSettingDesc)
