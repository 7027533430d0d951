/*
 * Renders one comment font color option as a tile. On each bind it sets the tile height and icon
 * size from the current orientation, then draws a rounded swatch with a builder kept per holder. A
 * status icon shows locked, selected or nothing. Default entries draw as a white, outlined swatch
 * with no level label. Other entries fill with their own color and show the fans level needed.
 */
package com.r2.diablo.live.livestream.ui.viewholder

import android.content.res.Configuration
import android.graphics.Color
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import com.noober.background.drawable.DrawableCreator
import com.noober.background.view.BLTextView
import com.noober.background.view.BLView
import com.r2.diablo.arch.component.hradapter.viewholder.ItemViewHolder
import com.r2.diablo.live.base.ktutils.dpToPxFloat
import com.r2.diablo.live.base.ktutils.gone
import com.r2.diablo.live.base.ktutils.intDpToPx
import com.r2.diablo.live.base.ktutils.intDpToPxFloat
import com.r2.diablo.live.base.ktutils.parseColorOrDefault
import com.r2.diablo.live.base.ktutils.visible
import com.r2.diablo.live.livestream.R
import com.r2.diablo.live.livestream.entity.comment.CommentFontColor

class CommentFontColorViewHolder(itemView: View?) :
    ItemViewHolder<CommentFontColor>(itemView) {

    /**
     * These views are nullable because the constructor accepts a null itemView, so every later use
     * goes through ?.
     */
    protected var backgroundView = itemView?.findViewById<BLView>(R.id.fontColorBackgroundView)
    protected var levelTextView = itemView?.findViewById<BLTextView>(R.id.levelTextView)
    protected var colorStatusImageView =
        itemView?.findViewById<AppCompatImageView>(R.id.colorStatusImageView)

    /**
     * 字体颜色背景
     */
    private val mBackgroundCreator by lazy {
        // One builder is reused across binds. Each bind resets the corner radius, stroke width and
        // solid color before build(), but the stroke color is only set for default entries, so it
        // carries over into later builds.
        DrawableCreator.Builder()
    }

    /**
     * Each height is converted from dp to pixels once, on first use.
     */
    private val mPortraitHeight by lazy {
        intDpToPx(56)
    }


    private val mLandscapeHeight by lazy {
        intDpToPx(64)
    }


    companion object {
        val layoutId = R.layout.live_stream_item_font_color

    }


    override fun onBindItemData(data: CommentFontColor) {
        super.onBindItemData(data)

        val resources = context.resources
        @DrawableRes var lockResource: Int
        @DrawableRes var unSelectResource: Int
        @DrawableRes var selectedResource: Int

        // Portrait uses a 56dp height with the small icons. Any other orientation value, landscape
        // included, uses 64dp with the big icons.
        if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
            itemView.layoutParams.height = mPortraitHeight
            lockResource =
                R.drawable.live_stream_ng_icon_live_colour_lock_small
            unSelectResource =
                R.drawable.live_stream_ng_icon_live_colour_select_grey_small
            selectedResource =
                R.drawable.live_stream_ng_icon_live_colour_select_white_small
        } else {
            itemView.layoutParams.height = mLandscapeHeight
            lockResource =
                R.drawable.live_stream_ng_icon_live_colour_lock_big
            unSelectResource =
                R.drawable.live_stream_ng_icon_live_colour_select_grey_big
            selectedResource =
                R.drawable.live_stream_ng_icon_live_colour_select_white_big
        }

        // The color comes from data.value, with Color.BLACK passed as the default. It fills
        // non-default swatches and colors the level text in both cases.
        val safeColor = data.value.parseColorOrDefault(Color.BLACK)
        mBackgroundCreator.setCornersRadius(dpToPxFloat(4.0f))
        // A default entry draws white with a 2dp #DFE3EB outline and hides the level text.
        // Otherwise the stroke width is 0, the fill is the entry's color and the level text shows
        // fansLevel.
        if (data.isDefault) {
            mBackgroundCreator.setStrokeWidth(intDpToPxFloat(2))
            mBackgroundCreator.setStrokeColor(Color.parseColor("#DFE3EB"))
            mBackgroundCreator.setSolidColor(Color.WHITE)
            levelTextView?.gone()
        } else {
            mBackgroundCreator.setStrokeWidth(0.0f)
            mBackgroundCreator.setSolidColor(safeColor)
            levelTextView?.visible()
            levelTextView?.text =
                context.getString(R.string.live_stream_txt_font_color_level, data.fansLevel.toString())
        }

        backgroundView?.background = mBackgroundCreator.build()
        levelTextView?.setTextColor(safeColor)

        // Lock takes priority over selection. A selected default swatch, which is white, gets the
        // grey icon, while other selected swatches get the white icon.
        if (data.isLock) {
            colorStatusImageView?.setImageResource(lockResource)
        } else if (data.isSelected) {
            if(data.isDefault){
                colorStatusImageView?.setImageResource(unSelectResource)
            }else {
                colorStatusImageView?.setImageResource(selectedResource)
            }
        } else {
            // Resource 0 clears the image, so a recycled holder does not keep an icon from an
            // earlier item.
            colorStatusImageView?.setImageResource(0)
        }
    }
}
