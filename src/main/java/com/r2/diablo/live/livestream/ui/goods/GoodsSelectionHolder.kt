package com.r2.diablo.live.livestream.ui.goods

import androidx.lifecycle.MutableLiveData
import com.r2.diablo.live.livestream.entity.interact.LiveGoodsInfo

/** The goods the room's popup card shows; cleared when the card's frame goes. */
object GoodsSelectionHolder : MutableLiveData<LiveGoodsInfo?>()
