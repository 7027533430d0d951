/*
 * Builds a pull-to-refresh header that picks one of two inner layouts from the lightStatusBar
 * flag, then maps each refresh state to a tip string and a Lottie start or stop. The constructor
 * creates the chosen layout, looks up its tip text view and animation view, and calls a with NONE.
 * State changes arrive through a, which ignores repeats, passes the old and new state to a_17 when
 * it is set, stores the new state in a_5, and then updates the views. Tips come from a four-entry
 * array indexed by state: pull, release, refreshing, done.
 */
package com.gallafen.dinamicx.widget

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.annotation.ColorInt

import com.gallafen.mall.ui.homepage.view.AutoPlayLottieView
import com.gallafen.dinamicx.R
import com.taobao.android.dinamicx.widget.recycler.refresh.TBAbsRefreshHeader

class JymDXRefreshHeaderView(context: Context, lightStatusBar: Boolean) :
    TBAbsRefreshHeader(context) {

    private var refreshTips: Array<String>? = null
    private val defaultTips = arrayOf("下拉刷新", "松开刷新", "刷新中", "刷新完成")

    private var secondFloorLayout: FrameLayout? = null

    private var tipsView: TextView? = null
    private var lottieView: AutoPlayLottieView? = null

    init {
        // Tips start as the built-in set, so state changes have text even if setRefreshTips is
        // never called.
        refreshTips = defaultTips;

        addView(FrameLayout(context).apply {
            id = R.id.uik_refresh_header
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )

            // True picks DXRefreshLoadLayout and false picks DXWhiteRefreshLayout; if the chosen
            // layout lacks tv_refresh_tips or lottie_view, the lookup yields null and the safe
            // calls below skip that view.
            val secondFloorLayoutExp = when {
                lightStatusBar -> {
                    DXRefreshLoadLayout(context)
                }

                else -> {
                    DXWhiteRefreshLayout(context)
                }
            }

            secondFloorLayout = FrameLayout(context)
            tipsView = secondFloorLayoutExp.findViewById(R.id.tv_refresh_tips)
            lottieView = secondFloorLayoutExp.findViewById(R.id.lottie_view)

            addView(secondFloorLayoutExp, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            ).apply {
                // Keeps the tips and animation at the bottom centre of the header container, which
                // fills the header.
                gravity = Gravity.CENTER_HORIZONTAL or Gravity.BOTTOM
            })
        })

        // Shows the index-3 tip from the start, unless a_5 already equals NONE, in which case a
        // returns before touching the views.
        a(TBAbsRefreshHeader.RefreshState.NONE)
    }

    override fun getRefreshView(): View {
        return this
    }

    override fun getSecondFloorView(): View? {
        return secondFloorLayout
    }

    override fun setSecondFloorView(secondFloorView: View?) {
        // 不需要实现
    }

    override fun setRefreshTipColor(@ColorInt color: Int) {
        tipsView?.setTextColor(color)
    }

    override fun setRefreshTips(refreshTips: Array<String>?) {
        // Any array that is not exactly four long, including null, stores null, so a falls back to
        // defaultTips; for example, a three-entry array gives defaultTips[2] during REFRESHING.
        this.refreshTips = if (refreshTips?.size == 4) refreshTips else null
    }

    override fun setRefreshAnimation(lottieAnimation: Array<String>, gifAnimation: String?) {
        // 不需要实现
    }

    override fun setProgress(progress: Float) {
        // 不需要实现
    }

    override fun a(state: TBAbsRefreshHeader.RefreshState?) {
        // A repeated state returns early, so a_17 is not notified again and the animation is not
        // restarted.
        if (a_5 == state) {
            return
        }
        // a_17 receives the previous state before a_5 is overwritten.
        a_17?.a(a_5, state)
        a_5 = state
        when (state) {
            TBAbsRefreshHeader.RefreshState.NONE -> {
                // Cancels the animation only if it is running; PULL_TO_REFRESH starts it, and the
                // release and refreshing states leave it as it is.
                lottieView?.apply {
                    if (isAnimating) {
                        cancelAnimation()
                    }
                }
                tipsView?.text = when {
                    refreshTips == null -> defaultTips[3]
                    else -> refreshTips?.get(3)
                }
            }
            TBAbsRefreshHeader.RefreshState.PULL_TO_REFRESH -> {
                lottieView?.playAnimation()
                tipsView?.text = when {
                    refreshTips == null -> defaultTips[0]
                    else -> refreshTips?.get(0)
                }
            }
            TBAbsRefreshHeader.RefreshState.RELEASE_TO_REFRESH -> {
                tipsView?.text = when {
                    refreshTips == null -> defaultTips[1]
                    else -> refreshTips?.get(1)
                }
            }
            TBAbsRefreshHeader.RefreshState.REFRESHING -> {
                tipsView?.text = when {
                    refreshTips == null -> defaultTips[2]
                    else -> refreshTips?.get(2)
                }
            }
            else -> {}
        }
    }
}
