/*
 * Shows SellerFragment.newInstance(false) in a FrameLayout built in code with a generated id.
 */
package com.gallafen.mall.seller.ui

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity

/** The seller page on its own, outside the home screen's tabs. */
class SellerActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val container = FrameLayout(this)
        container.id = android.view.View.generateViewId()
        setContentView(container)
        // Only on a fresh start: on recreation the fragment manager brings back the fragments it
        // saved, so adding one here again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(container.id, SellerFragment.newInstance(false))
                .commit()
        }
    }
}
