package kotlinx.android.synthetic.main.common_live_pagination_fragment

// Stand-in for the kotlin-android-extensions synthetic properties of layout common_live_pagination_fragment (the plugin is gone
// from Kotlin 2): each view by its id, typed as the class the layout declares.

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.base.uikit.widget.NestedRefreshLayout
import com.gallafen.mall.R

val Fragment.recyclerview: RecyclerView get() = requireView().findViewById(R.id.recyclerview)
val Fragment.refresh_layout: NestedRefreshLayout get() = requireView().findViewById(R.id.refresh_layout)
