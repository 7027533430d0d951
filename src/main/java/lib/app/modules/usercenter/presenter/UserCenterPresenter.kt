package lib.app.modules.usercenter.presenter

/** Opens (or, with isImpress, logs the showing of) the "mine" page's block of that name. */
interface UserCenterPresenter {
    fun openNextPath(name: String, isImpress: Boolean)
}
