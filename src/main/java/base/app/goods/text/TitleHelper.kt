package base.app.goods.text

import android.widget.TextView
import com.gallafen.mall.goods.api.bean.GoodsListBean

/** Shows a goods title in a title view laid out against the given width (px; 0 or less: the view's own). */
object TitleHelper {
    @JvmStatic
    fun setTitle(textView: TextView, goods: GoodsListBean?, availableWidth: Float) {
        if (availableWidth > 0) {
            textView.maxWidth = availableWidth.toInt()
        }
        textView.text = goods?.title ?: ""
    }

    @JvmStatic
    fun setTitle(textView: TextView, goods: GoodsListBean?, availableWidth: Int) =
        setTitle(textView, goods, availableWidth.toFloat())
}
