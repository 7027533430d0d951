package com.gallafen.mall.goodslist.bean

//标题
const val ITEM_TYPE_TITLE = "6"

//旧leek组件 商品
const val ITEM_TYPE_OLD_GOODS = "2"

//banner
const val ITEM_TYPE_BANNER = "3"


//空数据
const val ITEM_TYPE_EMPTY = "5"


//游戏tab
const val ITEM_TYPE_GAME_TAB = "7"

//商品组件
const val ITEM_TYPE_GOODS_2 = "8"
