package app.mall.main.menu.model

/** One entry of a pop-up menu: its id (handed to the click listener), title, icon and red dot. */
class PopupMenuItem(
    var id: Int? = null,
    var title: String? = null,
    var icon: Int = 0,
    var showRedPoint: Boolean = false
)
