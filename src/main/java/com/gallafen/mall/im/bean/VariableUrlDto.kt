/*
 * Names an entry, gives its display type and a string-to-string parameter map.
 */
package com.gallafen.mall.im.bean

class VariableUrlDto {
    var name: String? = null
    var displayType: String? = null
    var params: Map<String, String>? = null

}
