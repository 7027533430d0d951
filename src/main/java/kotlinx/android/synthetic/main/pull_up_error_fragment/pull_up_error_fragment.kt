package kotlinx.android.synthetic.main.pull_up_error_fragment

// Stand-in for the kotlin-android-extensions synthetic properties of layout pull_up_error_fragment (the plugin is gone
// from Kotlin 2): each view by its id, typed as the class the layout declares.

import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.gallafen.mall.R

val Fragment.btn_back: Button get() = requireView().findViewById(R.id.btn_back)
val Fragment.btn_error: Button get() = requireView().findViewById(R.id.btn_error)
val Fragment.text_messgae: TextView get() = requireView().findViewById(R.id.text_messgae)
val Fragment.text_sub_title: TextView get() = requireView().findViewById(R.id.text_sub_title)
val Fragment.text_title: TextView get() = requireView().findViewById(R.id.text_title)
val Fragment.text_url: TextView get() = requireView().findViewById(R.id.text_url)
