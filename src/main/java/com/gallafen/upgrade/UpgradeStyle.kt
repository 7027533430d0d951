/*
 * Supplies the theme values for an upgrade dialog: each enum constant returns a top drawable
 * resource id and two color ints. Every getter first asks AndroidInstantRuntime.support whether
 * the shared companion field $ipChange takes that getter's key. If it does, the getter returns the
 * dispatched result cast to Int; otherwise it returns its built-in value.
 */
package com.gallafen.upgrade

import android.graphics.Color
import com.android.alibaba.ip.runtime.AndroidInstantRuntime
import com.android.alibaba.ip.runtime.IpChange
import com.gallafen.mall.R.drawable as UpgradeDrawables

enum class UpgradeStyle {
    ORANGE {
        override fun getTopRes(): Int {
            if (AndroidInstantRuntime.support(`$ipChange`, "-209473836")) {
                // Passes this constant as the only argument, so one dispatch target can tell
                // ORANGE from BLUE; the cast assumes the dispatch returns an Int.
                return (`$ipChange`!!.`ipc$dispatch`("-209473836", arrayOf(this)) as Int)
            } else {
                return UpgradeDrawables.dialog_upgrade_top_orange
            }
        }

        override fun getMainColor(): Int {
            if (AndroidInstantRuntime.support(`$ipChange`, "279512135")) {
                return (`$ipChange`!!.`ipc$dispatch`("279512135", arrayOf(this)) as Int)
            } else {
                // Color.parseColor turns the #RRGGBB string into an opaque ARGB int and throws
                // IllegalArgumentException on a malformed string.
                return Color.parseColor("#FF9900")
            }
        }

        override fun getSecondaryTextColor(): Int {
            if (AndroidInstantRuntime.support(`$ipChange`, "-1454498595")) {
                return (`$ipChange`!!.`ipc$dispatch`("-1454498595", arrayOf(this)) as Int)
            } else {
                return Color.parseColor("#FF8800")
            }
        }
    },
    BLUE {
        override fun getTopRes(): Int {
            if (AndroidInstantRuntime.support(`$ipChange`, "-2007651608")) {
                return (`$ipChange`!!.`ipc$dispatch`("-2007651608", arrayOf(this)) as Int)
            } else {
                return UpgradeDrawables.dialog_upgrade_top_blue
            }
        }

        override fun getMainColor(): Int {
            if (AndroidInstantRuntime.support(`$ipChange`, "1892589491")) {
                return (`$ipChange`!!.`ipc$dispatch`("1892589491", arrayOf(this)) as Int)
            } else {
                return Color.parseColor("#05B4FF")
            }
        }

        override fun getSecondaryTextColor(): Int {
            if (AndroidInstantRuntime.support(`$ipChange`, "692230897")) {
                return (`$ipChange`!!.`ipc$dispatch`("692230897", arrayOf(this)) as Int)
            } else {
                // BLUE returns the same string for both colors, while ORANGE's main and secondary
                // colors differ.
                return Color.parseColor("#05B4FF")
            }
        }
    };

    /**
     * Abstract, so a new constant won't compile until it supplies all three getters.
     */
    abstract fun getTopRes(): Int

    abstract fun getMainColor(): Int

    abstract fun getSecondaryTextColor(): Int

    companion object {
        // Hotfix hook, set by the instant runtime through reflection.
        @JvmField
        @Transient
        var `$ipChange`: IpChange? = null
    }
}
