/*
 * Gives web-page fragments a shared root view. Subclasses supply the layout and initial setup, and
 * may change immersion, background and transparency. The view is inflated and set up only once and
 * then reused, so later onCreateView calls skip onInitView. popFragment closes the page through
 * the hosting activity.
 */
package com.r2.diablo.framework.windvane.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.r2.diablo.arch.componnent.gundamx.core.BaseActivity
import com.r2.diablo.arch.componnent.gundamx.core.BaseFragment
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade as ComponentRegistry
import com.r2.diablo.arch.library.base.util.DeviceInfo
import com.gallafen.mall.res.WvResourceIds

abstract class WVBaseWebFragment : BaseFragment() {

  var mRootView: View? = null

  public override fun getHostActivity(): Class<*> {
    return ComponentRegistry.getInstance().getConfig().getDefaultHostActivity()
  }

  public open fun isImmerse(): Boolean {
    return false
  }

  public open fun getCustomImmerseViewId(): Int {
    return -1
  }

  public override fun getView(): View? {
    return mRootView
  }

  public override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
    // The cached root is returned unchanged on later calls.
    if(mRootView == null) {
      mRootView = inflater.inflate(getContentLayout(), container, false)
      if(!isTransparent()) {
        if (mRootView != null) {
          mRootView!!.setBackgroundColor(getPageBgColor())
        }
      }
      if(isImmerse()) {
        // With the default -1, an immersive page gets no status-bar padding at all.
        if(getCustomImmerseViewId()>0) {
          mRootView?.findViewById<View?>(getCustomImmerseViewId())?.setPadding(0, DeviceInfo.getStatusBarHeight(), 0, 0)
        }
      }else{
        // A non-immersive page moves its whole content below the status bar.
        mRootView?.setPadding(0, DeviceInfo.getStatusBarHeight(), 0, 0)
      }
      mRootView?.let { onInitView(it) }
    }

    return mRootView
  }

  abstract fun onInitView(view: View)

  abstract fun getContentLayout(): Int

  fun popFragment() {
    val activity = activity
    // It does nothing once the activity is gone or finishing.
    if (activity == null || activity.isFinishing) return
    if (activity is BaseActivity) {
      activity.popCurrentFragment()
    } else {
      // Other activities pop their back stack at once.
      activity.supportFragmentManager.popBackStackImmediate()
    }
  }

  public override fun isTransparent(): Boolean {
    return false
  }

  open fun getPageBgColor(): Int {
    return resources.getColor(WvResourceIds.wv_diablo_bg)
  }
}
