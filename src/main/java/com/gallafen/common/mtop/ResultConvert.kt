package com.gallafen.common.mtop

import com.gallafen.arch.netadapter.retrofit.base.Response

/** The result as the state the UI observes, see [ResultConverter.convert]. */
fun <T> Response<T>?.convert(): ResultState<T> = ResultConverter.convert(this)
