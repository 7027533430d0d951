package com.gallafen.mall.home.data

/** Something the home screen must act on: 2 open the url in data, 3 switch to the tab in data, 4 show the unread counts in data. */
class HomeEvent(val type: Int, val data: Any?)
