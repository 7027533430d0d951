package com.gallafen.mall.main2.diff

/**
 * Whether a home card must be rebuilt for a newly bound component: yes when nothing was bound yet
 * or the component is not equal to the bound one.
 */
object ComponentDiff {
    @JvmStatic
    fun needUpdate(newComponent: Any?, oldComponent: Any?): Boolean =
        oldComponent == null || newComponent != oldComponent
}
