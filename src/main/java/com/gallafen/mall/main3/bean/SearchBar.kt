/*
 * Holds a search bar's placeholder text and target URL, both nullable.
 */
package com.gallafen.mall.main3.bean

import androidx.annotation.Keep

@Keep
data class SearchBar(var placeHolder: String? = null, var targetUrl: String? = null)
