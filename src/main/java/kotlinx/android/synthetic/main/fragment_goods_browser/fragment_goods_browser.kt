/*
 * Each property searches the fragment's view tree by id on every read and keeps nothing, so a read
 * in a loop repeats the search, and a result worth reusing belongs in a local. requireView throws
 * IllegalStateException when the fragment has no view, before onCreateView returns or after
 * onDestroyView.
 */
package kotlinx.android.synthetic.main.fragment_goods_browser

// Stand-in for the kotlin-android-extensions synthetic properties of layout fragment_goods_browser (the plugin is gone
// from Kotlin 2): each view by its id, typed as the class the layout declares.

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.taobao.android.animationkit.GuardedLottieAnimationView
import com.gallafen.mall.R

val Fragment.btnFav: TextView get() = requireView().findViewById(R.id.btnFav)
val Fragment.btnGoodsDetail: TextView get() = requireView().findViewById(R.id.btnGoodsDetail)
val Fragment.fragment_container: FrameLayout get() = requireView().findViewById(R.id.fragment_container)
val Fragment.goodsItemView: FrameLayout get() = requireView().findViewById(R.id.goodsItemView)
/**
 * guideBg and guideGoodsBg are plain Views: only View methods such as visibility or background are
 * reachable without a cast.
 */
val Fragment.guideBg: View get() = requireView().findViewById(R.id.guideBg)
val Fragment.guideGoodsBg: View get() = requireView().findViewById(R.id.guideGoodsBg)
val Fragment.ivShop: ImageView get() = requireView().findViewById(R.id.ivShop)
val Fragment.lottie: GuardedLottieAnimationView get() = requireView().findViewById(R.id.lottie)
val Fragment.tvGoodsAttr: TextView get() = requireView().findViewById(R.id.tvGoodsAttr)
val Fragment.tvGoodsDiscount: TextView get() = requireView().findViewById(R.id.tvGoodsDiscount)
val Fragment.tvGoodsValue: TextView get() = requireView().findViewById(R.id.tvGoodsValue)
val Fragment.tvPrice: TextView get() = requireView().findViewById(R.id.tvPrice)
/**
 * tvPrompt is typed only as View, so text calls on it need a cast.
 */
val Fragment.tvPrompt: View get() = requireView().findViewById(R.id.tvPrompt)
val Fragment.tvSeller: TextView get() = requireView().findViewById(R.id.tvSeller)
val Fragment.tvTitle: TextView get() = requireView().findViewById(R.id.tvTitle)
