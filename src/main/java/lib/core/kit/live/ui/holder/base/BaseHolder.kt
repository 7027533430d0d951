package lib.core.kit.live.ui.holder.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes

/** A panel's content made from one layout (a DialogPlus shows it): createView inflates it, then onViewCreated binds it. */
abstract class BaseHolder(@LayoutRes val layoutId: Int) {

    var view: View? = null
        private set

    fun createView(parent: ViewGroup): View {
        val created = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        view = created
        onViewCreated(created)
        return created
    }

    open fun onViewCreated(view: View?) {
    }

    fun <T : View> findViewById(@IdRes id: Int): T {
        return view!!.findViewById(id)
    }
}
