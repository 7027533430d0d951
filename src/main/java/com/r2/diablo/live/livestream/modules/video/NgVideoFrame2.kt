/*
 * Holds two small reusable listeners. One passes every touch on a view to a GestureDetector. The
 * other closes whatever dialog it is attached to as a button listener.
 */
package com.r2.diablo.live.livestream.modules.video

import android.content.DialogInterface
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View

class NgVideoFrame2 {

    class GestureTouchListener(val detector: GestureDetector): View.OnTouchListener {

        override fun onTouch(view: View?, event: MotionEvent): Boolean {
            detector.onTouchEvent(event)
            // Returning true claims the touch, so the view keeps sending the rest of the gesture
            // here after the down event.
            return true
        }
    }


    object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialog: DialogInterface, i: Int) {
            dialog.dismiss()
        }
    }


}
