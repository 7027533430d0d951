/*
 * Provides an open ViewModel base that also implements LifecycleObserver, adding no members.
 */
package com.r2.diablo.live.livestream.ui.viewmodel

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModel

open class BaseViewModel : ViewModel(), LifecycleObserver {
}
