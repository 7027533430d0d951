/*
 * Shows a confirmation dialog when invoked, and only when the user confirms does it ask the
 * SubscribeViewModel to toggle the subscription. Cancelling or dismissing the dialog changes
 * nothing. The dialog is shown on whichever activity the framework reports as current when the
 * action is invoked.
 */
package com.r2.diablo.live.livestream.ui.frame

import com.r2.diablo.live.livestream.ui.viewmodel.SubscribeViewModel
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import lib.arch.core.live.ui.widget.dialog.ConfirmDialog

class CancelSubscribeClickAction(private val subscribeViewModel: SubscribeViewModel) :()->Unit{
    override fun invoke() {
        ConfirmDialog.DialogBuilder.create()
            .setContent("取消关注后，将不再拥有粉丝徽章和其他粉丝特权")
            .setTitle("确定取消关注？")
            .setConfirmText("取消关注")
            .setCancelText("再想想")
            .setCancelable(true)
            .setCallback(object : ConfirmDialog.DialogCallback {
                override fun onDialogResult(clickOk: Boolean) {
                    if (clickOk) {
                        subscribeViewModel.toggleSubscriptionNoSource()
                    }
                }

                override fun onDialogCancel() {
                    //do DO Nothing
                }
            })
            .show(FrameworkFacade.getInstance().environment.currentActivity)
    }

}
