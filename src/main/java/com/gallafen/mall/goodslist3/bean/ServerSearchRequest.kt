/*
 * Carries a category id, an optional keyword and paging values for a server search.
 */
package com.gallafen.mall.goodslist3.bean

class ServerSearchRequest (
        var categoryId: Long,
        //keyWord:需要搜索的关键字
        var keyWord: String?,
        var page: Int,
        var pageSize: Int
)
