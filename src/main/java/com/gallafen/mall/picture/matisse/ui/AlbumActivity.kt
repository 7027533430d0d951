package com.gallafen.mall.picture.matisse.ui

import android.os.Bundle

import com.gallafen.common.adapter.gundamx.BaseBizActivity

import i.m.j.q0.a.m.a.c

/**
 * Album screen whose only own setup is applying the theme from c.b().
 */
class AlbumActivity : BaseBizActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Apply the theme held by the shared selection spec
        setTheme(c.b().a_5)
    }

}
