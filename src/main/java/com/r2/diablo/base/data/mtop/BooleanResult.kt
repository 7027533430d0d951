package com.r2.diablo.base.data.mtop

/** An api answer that only tells whether the action succeeded. */
class BooleanResult {
    @JvmField
    var result: Boolean = false
}
