package kotlinx.android.synthetic.main.live_stream_short_video_item.view

// Stand-in for the kotlin-android-extensions synthetic properties of layout live_stream_short_video_item (the plugin is gone
// from Kotlin 2): each view by its id, typed as the class the layout declares.

import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.r2.diablo.live.base.widget.image.LiveUrlImageView
import com.gallafen.mall.R

val View.goodsTitle: AppCompatTextView get() = findViewById(R.id.goodsTitle)
val View.iv_img: LiveUrlImageView get() = findViewById(R.id.iv_img)
val View.justSee: TextView get() = findViewById(R.id.justSee)
val View.tv_price: TextView get() = findViewById(R.id.tv_price)
val View.tv_title: TextView get() = findViewById(R.id.tv_title)
