package kotlinx.android.synthetic.main.fragment_category_msg_setting

// Stand-in for the kotlin-android-extensions synthetic properties of layout fragment_category_msg_setting (the plugin
// is gone from Kotlin 2): each view by its id, typed as the class the layout declares.

import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.fragment.app.Fragment
import com.gallafen.base.uikit.toolbar.Toolbar
import com.gallafen.mall.R

val Fragment.switchMessage: SwitchCompat get() = requireView().findViewById(R.id.switchMessage)
val Fragment.toolbar: Toolbar get() = requireView().findViewById(R.id.toolbar)
val Fragment.tvDesc: TextView get() = requireView().findViewById(R.id.tvDesc)
val Fragment.tvSettingTitle: TextView get() = requireView().findViewById(R.id.tvSettingTitle)
