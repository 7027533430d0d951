package com.gallafen.mall.permissionmanage

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.res2.StringRes
import app.ui.res.ViewIds
import com.gallafen.base.uikit.fragment.BaseDataFragment
import com.gallafen.base.uikit.toolbar.Toolbar
import com.gallafen.base.uikit.toolbar.ToolbarIconItem
import com.gallafen.mall.R
import com.gallafen.payaccount.ui.BackClickListener

/**
 * The system permissions page (page type "systemPermission", the privacy page's row): each
 * permission the app asks the user for, as the manifest names it, with whether it is allowed, and
 * the link to the app's page in the system settings, where they are changed.
 */
class SystemPermissionFragment : BaseDataFragment() {

    override fun getContentLayout(): Int = R.layout.fragment_system_permission

    override fun initView(rootView: View) {
        requireView().findViewById<Toolbar>(ViewIds.toolBar).apply {
            addItem(ToolbarIconItem(context, R.drawable.ic_back, BackClickListener))
            setTitle("系统权限")
        }
        requireView().findViewById<View>(R.id.permission_settings).setOnClickListener {
            startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", requireContext().packageName, null)))
        }
        loadComplete()
    }

    /** The states are read again whenever the page shows, e.g. back from the system settings. */
    override fun onResume() {
        super.onResume()
        val list = view?.findViewById<LinearLayout>(ViewIds.container) ?: return
        list.removeAllViews()
        val context = requireContext()
        val asked = context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_PERMISSIONS)
            .requestedPermissions ?: emptyArray()
        // One row a permission group; a group is allowed when each of its permissions is.
        val groups = LinkedHashMap<Int, Boolean>()
        for (permission in asked) {
            val name = NAMES[permission] ?: continue
            val granted = ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
            groups[name] = (groups[name] ?: true) && granted
        }
        for ((name, granted) in groups) {
            val row = layoutInflater.inflate(R.layout.item_system_permission, list, false)
            row.findViewById<TextView>(R.id.permission_name).setText(name)
            row.findViewById<TextView>(R.id.permission_state).text = if (granted) "已允许" else "未允许"
            list.addView(row)
        }
    }

    companion object {
        /** The permissions of the manifest that a user allows, by the name of their group. */
        private val NAMES = mapOf(
            "android.permission.CAMERA" to StringRes.permission_name_camera,
            "android.permission.RECORD_AUDIO" to StringRes.permission_name_microphone,
            "android.permission.READ_PHONE_STATE" to StringRes.permission_name_phone,
            "android.permission.ACCESS_FINE_LOCATION" to StringRes.permission_name_location,
            "android.permission.WRITE_CALENDAR" to StringRes.permission_name_calendar,
            "android.permission.READ_EXTERNAL_STORAGE" to StringRes.permission_name_storage,
            "android.permission.WRITE_EXTERNAL_STORAGE" to StringRes.permission_name_storage
        )
    }
}
