/*
 * Shows a developer screen that lists device, install and account identifiers, each in its own
 * TextView that copies its text to the clipboard on a long press. onInitView builds the toolbar
 * and fills each field once from its helper. It then wires each long-click listener to copy, which
 * writes a plain-text clip and shows a toast naming the field. copy, getContentLayout and
 * onInitView each check the shared $ipChange hook first. When AndroidInstantRuntime.support
 * accepts it, they hand the hook the call and its arguments instead of running their own body.
 */
package com.gallafen.developers.view

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.TextView
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.base.uikit.fragment.BaseBizRootViewFragment
import com.gallafen.base.uikit.toolbar.Toolbar
import com.gallafen.mall.login.api.ILoginService
import com.gallafen.mall.login.api.UserLoginHelper
import com.gallafen.base.common.DeviceIdUtil as IdUtils
import com.gallafen.base.common.DeviceIdUtil as OaidUtils
import com.r2.diablo.arch.library.base.util.DeviceIds as TelephonyInfo
import app.util.ToastUtils
import com.gallafen.base.uikit.toolbar.ToolbarIconItem
import com.gallafen.base.uikit.toolbar.ToolbarSpacerItem
import com.gallafen.base.uikit.toolbar.ToolbarTitleItem
import com.gallafen.mall.network.ClientMetaProvider as AppMetaHelper
import common.app.developers.R
import com.gallafen.arch.utils.security.umid.UmidCache as UmidHelper
import com.r2.diablo.arch.library.base.util.ChannelUtil as ChannelHelper
import com.r2.diablo.arch.library.base.util.DeviceInfo
import com.gallafen.arch.core.axis.Axis as ServiceManager2

class AppDeviceFragment : BaseBizRootViewFragment() {


    /**
     * $ipChange lives in the companion object, so one value is shared by every instance of this
     * fragment and redirects calls on all of them once support accepts it.
     */
    companion object {
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }

    /**
     * Copies the TextView's current text, not the value read during setup, so the clip matches
     * what is on screen; desc only labels the toast. Example: a long press on the channelId field
     * showing abc puts plain text abc on the clipboard and toasts 复制channelId成功: abc.
     */
    private fun copy(tv: TextView?, desc: String) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "1856912098")) {
            change!!.`ipc$dispatch`(
                "1856912098", arrayOf<Any?>(
                    this,
                    tv, desc
                )
            )
        } else {
            val cmb = activity?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            var text = tv?.text.toString()
            //创建一个新的文本clip对象
            val clip = ClipData.newPlainText("text", text)
            //把clip对象放在剪贴板中
            cmb.setPrimaryClip(clip)
            // The toast reads tv?.text again instead of using text, so it shows the same value
            // that went into the clip.
            ToastUtils.showToast("复制" + desc + "成功: " + tv?.text)
        }
    }

    /**
     * Returns R.layout.developer_device as the content layout, unless the hook returns its own
     * Int.
     */
    override fun getContentLayout(): Int {
        val change = `$ipChange`
        return if (AndroidInstantRuntime.support(change, "716385735")) {
            change!!.`ipc$dispatch`(
                "716385735",
                arrayOf<Any?>(this)
            ) as Int
        } else {
            R.layout.developer_device
        }
    }

    /**
     * Uses requireView() rather than the view parameter for every lookup, and requireView() throws
     * if the fragment has no view at that point.
     */
    override fun onInitView(view: View) {
        val change = `$ipChange`
        if (AndroidInstantRuntime.support(change, "-157700155")) {
            change!!.`ipc$dispatch`(
                "-157700155", arrayOf<Any?>(
                    this,
                    view
                )
            )
        } else {
            // This icon has a null listener and is made invisible below. It still takes space that
            // matches the leading back icon, which places the title between two spacers flanked by
            // icons of the same kind.
            val backItem = ToolbarIconItem(context, R.drawable.ic_back, null)
            // Items are added in this order: back icon wired to the shared
            // BackClickListener.instance, spacer, title, spacer, invisible icon.
            requireView().findViewById<Toolbar>(R.id.toolBar)
                .addItem(ToolbarIconItem(context, R.drawable.ic_back, BackClickListener.instance))
                .addItem(ToolbarSpacerItem(context)).addItem(
                ToolbarTitleItem(context, "App设备信息")
            )
                .addItem(ToolbarSpacerItem(context)).addItem(backItem)
                .also {
                    backItem.visibility = View.INVISIBLE
                }.also {
                    // The white background is applied after the items are added, by looking the
                    // same Toolbar up again.
                    requireView().findViewById<Toolbar>(R.id.toolBar).setBackgroundResource(R.color.uikit_color_white)
                }

            // Each field below follows one pattern: find the TextView by id, set its text once
            // from a helper, and attach a long-click listener that finds the view again and passes
            // it to copy with the field's name as the label. Returning true marks the long press
            // as handled.
            val utdidView =requireView().findViewById<TextView>(R.id.utdid)
            utdidView?.text = DeviceInfo.getUtdid()
            utdidView?.setOnLongClickListener {
                var tv = requireView().findViewById<TextView>(R.id.utdid)
                copy(tv, "utdid")
                true
            }
            val channelIdView =requireView().findViewById<TextView>(R.id.channelId)
            channelIdView?.text = ChannelHelper.getChannelId()
            channelIdView?.setOnLongClickListener {
                var tv =requireView().findViewById<TextView>(R.id.channelId)
                copy(tv, "channelId")
                true
            }
            val oaidView =requireView().findViewById<TextView>(R.id.oaid)
            oaidView?.text = OaidUtils.getOaid()
            oaidView?.setOnLongClickListener {
                var tv =requireView().findViewById<TextView>(R.id.oaid)
                copy(tv, "oaid")
                true
            }
            val uidView =requireView().findViewById<TextView>(R.id.uid)
            uidView?.text = UserLoginHelper.getUserId()
            uidView?.setOnLongClickListener {
                var tv =requireView().findViewById<TextView>(R.id.uid)
                copy(tv, "uid")
                true
            }

            val umidView =requireView().findViewById<TextView>(R.id.umid)
            umidView?.text = UmidHelper.getInstance().getUmid()
            umidView?.setOnLongClickListener {
                var tv =requireView().findViewById<TextView>(R.id.umid)
                copy(tv, "umid")
                true
            }


            val sessionIdView =requireView().findViewById<TextView>(R.id.jymsessionId)
            // The text is null when no ILoginService is registered, and a TextView shows null text
            // as empty.
            sessionIdView?.text = ServiceManager2.getService(ILoginService::class.java)?.getToken()
            sessionIdView?.setOnLongClickListener {
                var tv =requireView().findViewById<TextView>(R.id.jymsessionId)
                copy(tv, "jymsessionId")
                true
            }
            val versionCodeView =requireView().findViewById<TextView>(R.id.versionCode)
            // Version code and name are fixed literals here and are not read from the installed
            // package at runtime.
            versionCodeView?.text = "9052"
            versionCodeView?.setOnLongClickListener {
                var tv =requireView().findViewById<TextView>(R.id.versionCode)
                copy(tv, "versionCode")
                true
            }
            val versionNameView =requireView().findViewById<TextView>(R.id.versionName)
            versionNameView?.text = "9.5.2"
            versionNameView?.setOnLongClickListener {
                var tv =requireView().findViewById<TextView>(R.id.versionName)
                copy(tv, "versionName")
                true
            }
            val uuidView =requireView().findViewById<TextView>(R.id.uuid)
            // The UUID object is shown through its toString form.
            uuidView?.text = IdUtils.getUUID().toString()
            uuidView?.setOnLongClickListener {
                var tv =requireView().findViewById<TextView>(R.id.uuid)
                copy(tv, "uuid")
                true
            }
            val imeiView =requireView().findViewById<TextView>(R.id.imei)
            imeiView?.text = TelephonyInfo.getImei()
            imeiView?.setOnLongClickListener {
                var tv =requireView().findViewById<TextView>(R.id.imei)
                copy(tv, "imei")
                true
            }
            val imsiView =requireView().findViewById<TextView>(R.id.imsi)
            imsiView?.text = TelephonyInfo.getImsi()
            imsiView?.setOnLongClickListener {
                var tv =requireView().findViewById<TextView>(R.id.imsi)
                copy(tv, "imsi")
                true
            }

            val metaView =requireView().findViewById<TextView>(R.id.jym_meta)
            // The meta object is shown through its toString form, so the field shows whatever that
            // method produces.
            metaView?.text = AppMetaHelper.getMeta().toString()
            metaView?.setOnLongClickListener {
                var tv =requireView().findViewById<TextView>(R.id.jym_meta)
                copy(tv, "jym_meta")
                true
            }
        }

    }

    /**
     * Adds nothing to the base teardown; the long-click listeners are dropped along with the views
     * they are attached to.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
