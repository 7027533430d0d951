package lib.app.base.util

/** True only for a non-null true; null reads as false. */
val Boolean?.isTrue: Boolean
    get() = this == true
