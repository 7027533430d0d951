/*
 * Base activity for business screens: after the parent's onCreate it runs
 * ActivityConfigurator.configure with false, and it shows dialog fragments through its own
 * transaction.
 */
package com.gallafen.common.adapter.gundamx

import android.annotation.SuppressLint
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import com.r2.diablo.arch.componnent.gundamx.core.BaseActivity
import com.gallafen.commonlibrary.utils.ActivityConfigurator

/**
 * 业务BaseActivity
 */
open class BaseBizActivity : BaseActivity() {
    @SuppressLint("CommitTransaction")
    override fun showDialogFragment(dialog: DialogFragment?) {
        // The commit uses commitAllowingStateLoss, so showing a dialog after the activity's state
        // is saved does not throw. A null dialog shows nothing and leaves the begun transaction
        // uncommitted.
        supportFragmentManager.beginTransaction()
                .apply {
                    dialog?.let {
                        add(dialog, "dialog")
                                .commitAllowingStateLoss()
                    }
                }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityConfigurator.configure(this, false)
    }
}
