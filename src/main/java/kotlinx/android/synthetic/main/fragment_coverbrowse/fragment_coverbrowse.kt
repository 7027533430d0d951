package kotlinx.android.synthetic.main.fragment_coverbrowse

// Stand-in for the kotlin-android-extensions synthetic properties of layout fragment_coverbrowse (the plugin is gone
// from Kotlin 2): each view by its id, typed as the class the layout declares.

import android.widget.Button
import androidx.fragment.app.Fragment
import com.gallafen.mall.R

val Fragment.turnToNextPage: Button get() = requireView().findViewById(R.id.turnToNextPage)
