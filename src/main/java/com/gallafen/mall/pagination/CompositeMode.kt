/*
 * Chooses which of two combined requests must succeed for their merged page to count.
 */
package com.gallafen.mall.pagination

enum class CompositeMode {
    /**
     * 任意请求有数据
     */
    Any,

    /**
     * 所有请求都有数据
     */
    All,

    /**
     * 第一个请求有数据
     */
    First,

    /**
     * 第二个请求有数据
     */
    Last,
}
