package com.r2.diablo.live.base.widget.ui

import android.content.Context
import android.util.AttributeSet
import com.gallafen.mall.ui.publish.graphics.view.FlowLayout

/** The flow layout the live goods cards lay their promotion tags out in (the app's FlowLayout under the name their layouts use). */
class LiveFlowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FlowLayout(context, attrs, defStyleAttr)
