/*
 * Each property finds its view by id in the fragment's root on every read, caching nothing, and
 * requireView throws IllegalStateException when the fragment has no view. Names such as
 * refreshLayout and viewpager are also declared on Fragment in other layout packages. A file can
 * therefore import only one package's version of each, and the import picks the layout.
 */
package kotlinx.android.synthetic.main.main2_fragment_home_page

// Stand-in for the kotlin-android-extensions synthetic properties of layout main2_fragment_home_page (the plugin is gone
// from Kotlin 2): each view by its id, typed as the class the layout declares.

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.gallafen.base.uikit.widget.NestedRefreshLayout
import com.gallafen.mall.main2.view.CategoryTabLayout
import com.gallafen.mall.main2.view.GameTabContainer
import com.gallafen.mall.main2.view.GamesTabLayout
import com.gallafen.mall.main2.view.HomeGameEntranceSuspensionView
import com.google.android.material.appbar.AppBarLayout
import com.gallafen.mall.R

val Fragment.appBarLayout: AppBarLayout get() = requireView().findViewById(R.id.appBarLayout)
/**
 * btn_more_game is a TextView and icon_more_game an ImageView, each found by its own id.
 */
val Fragment.btn_more_game: TextView get() = requireView().findViewById(R.id.btn_more_game)
val Fragment.btn_search_container: FrameLayout get() = requireView().findViewById(R.id.btn_search_container)
val Fragment.home_activity_icon: ImageView get() = requireView().findViewById(R.id.home_activity_icon)
val Fragment.home_csim_icon: ImageView get() = requireView().findViewById(R.id.home_csim_icon)
val Fragment.home_security_icon: ImageView get() = requireView().findViewById(R.id.home_security_icon)
val Fragment.icon_more_game: ImageView get() = requireView().findViewById(R.id.icon_more_game)
val Fragment.layout_top: FrameLayout get() = requireView().findViewById(R.id.layout_top)
val Fragment.main2_float_view: FrameLayout get() = requireView().findViewById(R.id.main2_float_view)
val Fragment.main2_top_bg: ImageView get() = requireView().findViewById(R.id.main2_top_bg)
val Fragment.main_search_icon: ImageView get() = requireView().findViewById(R.id.main_search_icon)
val Fragment.recycler_view_game: RecyclerView get() = requireView().findViewById(R.id.recycler_view_game)
/**
 * recycler_view_game_loading is its own RecyclerView with its own id, so showing or hiding it
 * leaves recycler_view_game untouched.
 */
val Fragment.recycler_view_game_loading: RecyclerView get() = requireView().findViewById(R.id.recycler_view_game_loading)
val Fragment.recycler_view_home: RecyclerView get() = requireView().findViewById(R.id.recycler_view_home)
/**
 * A NestedRefreshLayout, the same type a property of the same name has for fragment_user_center.
 */
val Fragment.refreshLayout: NestedRefreshLayout get() = requireView().findViewById(R.id.refreshLayout)
/**
 * Typed as plain View: reading its height or setting its layout params needs no cast.
 */
val Fragment.space_status_bar_height: View get() = requireView().findViewById(R.id.space_status_bar_height)
val Fragment.suspension_view: HomeGameEntranceSuspensionView get() = requireView().findViewById(R.id.suspension_view)
/**
 * tabCategory is the CategoryTabLayout; tabCategoryContainer is a FrameLayout under a separate id,
 * so their lookups are independent.
 */
val Fragment.tabCategory: CategoryTabLayout get() = requireView().findViewById(R.id.tabCategory)
val Fragment.tabCategoryContainer: FrameLayout get() = requireView().findViewById(R.id.tabCategoryContainer)
val Fragment.tabGame: GamesTabLayout get() = requireView().findViewById(R.id.tabGame)
/**
 * Two separate lookups: tabGame and tabGameContainer are found independently, each by its own id.
 */
val Fragment.tabGameContainer: GameTabContainer get() = requireView().findViewById(R.id.tabGameContainer)
val Fragment.viewpager: ViewPager2 get() = requireView().findViewById(R.id.viewpager)
