/*
 * Empty BaseViewModel subclass that adds no members of its own.
 */
package com.r2.diablo.live.livestream.modules.gift.wish

import com.r2.diablo.live.livestream.ui.viewmodel.BaseViewModel

class WishViewModel : BaseViewModel()
