package kotlinx.android.synthetic.main.fragment_selection_goods

// Stand-in for the kotlin-android-extensions synthetic properties of layout fragment_selection_goods (the plugin is gone
// from Kotlin 2): each view by its id, typed as the class the layout declares.

import androidx.fragment.app.Fragment
import com.gallafen.mall.goodslist3.search.GameIndexSearchComponent
import com.gallafen.mall.R

val Fragment.toolBar: GameIndexSearchComponent get() = requireView().findViewById(R.id.toolBar)
