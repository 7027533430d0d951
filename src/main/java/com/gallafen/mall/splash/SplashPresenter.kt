package com.gallafen.mall.splash

/** The splash screen's presenter, told by SplashEndJob that the splash has ended. */
interface SplashPresenter {
    fun onSplashEnd()
}
