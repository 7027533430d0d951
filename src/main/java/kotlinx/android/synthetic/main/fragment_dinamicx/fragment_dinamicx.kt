package kotlinx.android.synthetic.main.fragment_dinamicx

// Stand-in for the kotlin-android-extensions synthetic properties of layout fragment_dinamicx (the plugin is gone
// from Kotlin 2): each view by its id, typed as the class the layout declares.

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.mall.R

val Fragment.dx_container: RecyclerView get() = requireView().findViewById(R.id.dx_container)
