package app.ui.floatlogin

import android.view.Gravity
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import com.gallafen.common.stat.BizLogBuilder
import com.gallafen.mall.login.api.UserLoginHelper

/**
 * The floating login bar of a page: while the user is logged out it shows a bar in the container
 * that starts the login, and hides once the login succeeds.
 */
class FloatLoginHelper(private val container: ViewGroup, private val pageName: String) {

    init {
        if (!UserLoginHelper.isLogin()) {
            val bar = TextView(container.context).apply {
                text = context.getString(com.gallafen.mall.R.string.login)
                gravity = Gravity.CENTER
                setOnClickListener {
                    BizLogBuilder.create("click").setSpm(pageName, "gcmall.$pageName.float_login.0", "", "").commit()
                    UserLoginHelper.loginThen(Runnable { container.removeAllViews() })
                }
            }
            container.addView(bar, RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        }
    }
}
