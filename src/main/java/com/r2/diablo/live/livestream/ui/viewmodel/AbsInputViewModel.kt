/*
 * Declares a final ViewModel subclass that adds no state or behavior.
 */
package com.r2.diablo.live.livestream.ui.viewmodel

import androidx.lifecycle.ViewModel

class AbsInputViewModel : ViewModel()
