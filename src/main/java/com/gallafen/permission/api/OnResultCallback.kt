package com.gallafen.permission.api

/** The outcome of a permission request: whether all were granted, and the granted permissions. */
interface OnResultCallback {
    fun onResult(isGranted: Boolean, vararg grantedPerm: String)
}
