package kotlinx.android.synthetic.main.fragment_onboard_select_game

// Stand-in for the kotlin-android-extensions synthetic properties of layout fragment_onboard_select_game (the plugin is gone
// from Kotlin 2): each view by its id, typed as the class the layout declares.

import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.mall.R

val Fragment.recommend_list: RecyclerView get() = requireView().findViewById(R.id.recommend_list)
val Fragment.search_container: FrameLayout get() = requireView().findViewById(R.id.search_container)
