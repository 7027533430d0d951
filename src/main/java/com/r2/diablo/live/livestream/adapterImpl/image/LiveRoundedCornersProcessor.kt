/*
 * Holds rounded-corner settings for bitmap processing: an optional corner type choosing which
 * sides to round, and four per-corner radii that start at zero.
 */
package com.r2.diablo.live.livestream.adapterImpl.image

import com.taobao.taolive.sdk.adapter.imageload.ITLiveBitmapProcesser

class LiveRoundedCornersProcessor : ITLiveBitmapProcesser {

    var cornerType : CornerType? = null


     var radiusTopLeft : Int = 0
     var radiusTopRight : Int = 0
     var radiusBottomRight : Int = 0
     var radiusBottomLeft : Int = 0


      enum class CornerType{
         ALL, TOP, BOTTOM, LEFT, RIGHT
     }

}
