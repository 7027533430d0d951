package com.gallafen.browser.api

/**
 * js调用native方法后，native回调给js的数据
 *
 */
class HybridResult(val result:Boolean,val resultData:Any?=null)
