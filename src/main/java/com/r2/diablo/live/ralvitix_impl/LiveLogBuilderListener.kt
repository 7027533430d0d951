package com.r2.diablo.live.ralvitix_impl

/** Fills the common params of every live log before it is committed, and hears the commit. */
interface LiveLogBuilderListener {
    fun fillParams(builder: LiveLogBuilder)

    fun onCommit(builder: LiveLogBuilder)
}
