/*
 * Event whose Long payload, the balance, is passed to BaseLiveEventData.
 */
package com.r2.diablo.live.livestream.entity.event.recharge

import com.r2.diablo.live.livestream.entity.event.BaseLiveEventData

class MyBalanceChangedEvent (val balance : Long) : BaseLiveEventData<Long>(balance)
