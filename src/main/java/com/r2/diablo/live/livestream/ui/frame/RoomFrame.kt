/*
 * A live frame whose onCreateView is empty, so it adds no views itself.
 */
package com.r2.diablo.live.livestream.ui.frame

import android.content.Context
import android.view.ViewStub

class RoomFrame(context: Context) : BaseLiveFrame(context) {


    override fun onCreateView(viewStub: ViewStub?) {

    }

}
