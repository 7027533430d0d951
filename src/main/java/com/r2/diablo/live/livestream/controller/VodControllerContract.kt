package com.r2.diablo.live.livestream.controller

import android.content.Intent
import android.os.Bundle
import android.view.View

/**
 * The page lifecycle a live or short-video controller follows inside its host fragment; every
 * step does nothing unless the controller overrides it.
 */
interface VodControllerContract {
    /** Told about the controller's page changes. */
    interface VodControllerListener

    fun onCreateView(savedInstanceState: Bundle?) {}
    fun onViewCreated(view: View) {}
    fun getView(): View? = null
    fun onNewIntent(bundle: Bundle?) {}
    fun onLazyInitComponent() {}
    fun onStart() {}
    fun onResume() {}
    fun onForeground() {}
    fun onBackground() {}
    fun onPause() {}
    fun onStop() {}
    fun onDestroy() {}
    fun onBackPressed(): Boolean = false
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {}
    fun onSaveInstanceState(outState: Bundle) {}
    fun onRestoreState(savedState: Bundle?) {}
    fun onRestoreInstanceState(savedInstanceState: Bundle?) {}
    fun registerCallback(listener: VodControllerListener?) {}
}
