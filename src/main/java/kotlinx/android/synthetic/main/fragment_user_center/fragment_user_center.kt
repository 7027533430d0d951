package kotlinx.android.synthetic.main.fragment_user_center

// Stand-in for the kotlin-android-extensions synthetic properties of layout fragment_user_center (the plugin is gone
// from Kotlin 2): each view by its id, typed as the class the layout declares.

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.gallafen.base.uikit.widget.NestedRefreshLayout
import com.gallafen.mall.R

val Fragment.bg_unlogin: View get() = requireView().findViewById(R.id.bg_unlogin)
val Fragment.icon_scanning: ImageView get() = requireView().findViewById(R.id.icon_scanning)
val Fragment.refreshLayout: NestedRefreshLayout get() = requireView().findViewById(R.id.refreshLayout)
val Fragment.settingIv: ImageView get() = requireView().findViewById(R.id.settingIv)
val Fragment.toolBarRoot: FrameLayout get() = requireView().findViewById(R.id.toolBarRoot)
val Fragment.userCenterList: RecyclerView get() = requireView().findViewById(R.id.userCenterList)
