/*
 * Data holder for one popup menu row; the constructor sets type, icon, title and position, and the
 * other fields keep their defaults until assigned.
 */
package com.gallafen.mall.goodslist.bean

class PopupBean(type: Int?, icon: String?, menuTitle: String?, position: Int) {
    var type: Int? = 0
    var icon: String? = ""
    var menuTitle: String? = ""
    var menuOrder = 0
    var isShowRedPoint = false
    var bandUrl: String? = ""
    var position = 0

    init {
        this.type = type
        this.icon = icon
        this.menuTitle = menuTitle
        this.position = position
    }
}
