package kotlinx.android.synthetic.main.fragment_game_index

// Stand-in for the kotlin-android-extensions synthetic properties of layout fragment_game_index (the plugin is gone
// from Kotlin 2): each view by its id, typed as the class the layout declares.

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.gallafen.mall.R
import com.gallafen.mall.goodslist3.menu.view.ItemMenuTabView
import com.gallafen.mall.goodslist3.search.GameIndexSearchComponent
import com.gallafen.mall.goodslist3.view.GoodsListLoadingView
import com.gallafen.mall.goodslist3.view.GoodsRecyclerTabLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout

val Fragment.app_bar_layout: AppBarLayout get() = requireView().findViewById(R.id.app_bar_layout)
val Fragment.collapsingToolbarLayout: CollapsingToolbarLayout get() = requireView().findViewById(R.id.collapsingToolbarLayout)
val Fragment.parentView: LinearLayout get() = requireView().findViewById(R.id.parentView)
// The toolbar moves between parentView and collapsingToolbarLayout (removed, then added): as the plugin's view
// cache did, it is kept with the fragment's view once found, so it is found while out of the tree.
val Fragment.toolBar: GameIndexSearchComponent
    get() = requireView().let { root ->
        root.getTag(R.id.toolBar) as GameIndexSearchComponent?
            ?: root.findViewById<GameIndexSearchComponent>(R.id.toolBar).also { root.setTag(R.id.toolBar, it) }
    }
val Fragment.tlGameCategory: GoodsRecyclerTabLayout get() = requireView().findViewById(R.id.tlGameCategory)
val Fragment.pidTabView: ItemMenuTabView get() = requireView().findViewById(R.id.pidTabView)
val Fragment.pidMenuBg: FrameLayout get() = requireView().findViewById(R.id.pidMenuBg)
val Fragment.viewpager: ViewPager2 get() = requireView().findViewById(R.id.viewpager)
val Fragment.game_index_loading_view: GoodsListLoadingView get() = requireView().findViewById(R.id.game_index_loading_view)
val Fragment.goods_float_view: FrameLayout get() = requireView().findViewById(R.id.goods_float_view)
