package com.gallafen.mall.onboard.api

/** The onboarding ended; refresh tells whether the home page must reload (e.g. games were picked). */
interface OnBoardCallback {
    fun onComplete(refresh: Boolean)
}
