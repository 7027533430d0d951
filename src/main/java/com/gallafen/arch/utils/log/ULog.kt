package com.gallafen.arch.utils.log

import android.util.Log

/** Log lines of the shared utilities. */
object ULog {
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun e(tag: String, message: String) {
        Log.e(tag, message)
    }
}
