/*
 * Fixed prompt and jump target for one category; every field is a non-null string.
 */
package com.gallafen.mall.goodslist3.bean

class EmptyLessCategoryData(val prompt: String,//提示语
                            val jumpPrompt: String,//跳转类目按钮上的文字
                            val jumpUrl: String,//跳转类目的地址
                            val categoryId: String,//类目ID
                            val categoryName: String,//类目名称
) {

}
