package com.gallafen.mall.recyclerview.swiped

/** Swipe settings of an [ItemTouchHelperExtension]: rows open to the left, past [threshold] of their width. */
class SwipeConfig(val threshold: Float = 0.3f)
