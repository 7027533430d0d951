package com.gallafen.mall.picture.matisse.ui

import android.os.Bundle

import com.gallafen.common.adapter.gundamx.BaseBizActivity

import com.zhihu.matisse.internal.entity.SelectionSpec

/**
 * Album screen whose only own setup is applying the picker's theme.
 */
class AlbumActivity : BaseBizActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Apply the theme held by the shared selection spec
        setTheme(SelectionSpec.getInstance().themeId)
    }

}
