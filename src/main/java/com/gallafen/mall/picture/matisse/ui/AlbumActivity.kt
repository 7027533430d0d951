package com.gallafen.mall.picture.matisse.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.gallafen.common.adapter.gundamx.BaseBizActivity
import com.r2.diablo.arch.componnent.gundamx.core.BaseFragment
import com.r2.diablo.arch.componnent.gundamx.core.IResultListener

import com.zhihu.matisse.internal.entity.SelectionSpec

/**
 * Album screen: applies the picker's theme, and hosts a picker page started for an activity result.
 */
class AlbumActivity : BaseBizActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Apply the theme held by the shared selection spec
        setTheme(SelectionSpec.getInstance().themeId)
        // Started for a result (AlbumPickerUtils, SelectedPreviewActivity): hosts the named picker
        // page; its result bundle becomes this activity's result when it closes.
        val page = intent?.getStringExtra(EXTRA_PAGE)
        if (savedInstanceState == null && page != null) {
            val fragment = Class.forName(page).newInstance() as BaseFragment
            fragment.bundleArguments = intent.getBundleExtra(EXTRA_ARGS)
            fragment.setResultListener(pageResult)
            pushFragment(fragment, 0)
        }
    }

    private val pageResult = object : IResultListener() {
        override fun onResult(bundle: Bundle?) {
        }
    }

    override fun finish() {
        pageResult.resultBundle?.let { setResult(Activity.RESULT_OK, Intent().putExtras(it)) }
        super.finish()
    }

    companion object {
        const val EXTRA_PAGE = "picker_page"
        const val EXTRA_ARGS = "picker_args"

        /** Opens the picker page (a fragment class) for the activity's result with the request code. */
        @JvmStatic
        fun startForResult(activity: Activity, page: Class<*>, args: Bundle?, requestCode: Int) {
            activity.startActivityForResult(Intent(activity, AlbumActivity::class.java)
                .putExtra(EXTRA_PAGE, page.name).putExtra(EXTRA_ARGS, args), requestCode)
        }
    }

}
