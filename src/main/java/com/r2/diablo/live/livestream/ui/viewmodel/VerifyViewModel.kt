/*
 * Gates a user action behind login, youth-mode, real-name and adulthood checks, running the action
 * only when every check passes and otherwise reporting a CheckResult code through VerifyCallback.
 * checkAll nests each check as the task of the one before, so a later check starts only after the
 * earlier one passed. The cached realNameInfo is shared state: checkRealName fills it through
 * fetchRealNameInfo and then re-enters itself, and checkAdult reads it, so checkAdult must run
 * after checkRealName. Unverified users get a dialog whose listener starts the verification flow
 * and, on success, clears the cache and runs checkRealName again.
 */
package com.r2.diablo.live.livestream.ui.viewmodel

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import com.r2.diablo.live.base.ktutils.liveCatch
import com.r2.diablo.live.livestream.entity.RemoteResult
import com.r2.diablo.live.livestream.modules.gift.recharge.dto.RealNameInfo
import com.r2.diablo.live.livestream.ui.repository.VerifyRepository
import com.r2.diablo.live.livestream.utils.LoginUtil
import com.r2.diablo.arch.componnent.gundamx.core.FrameworkFacade
import com.r2.diablo.arch.library.base.log.Logger
import app.util.ToastUtils
import common.sdk.core.live.adapter.api.callback.RealNameVerifyCallback
import com.r2.diablo.live.export.base.adapter.LiveAdapterManager
import com.r2.diablo.live.livestream.context.LiveContextManager
import com.r2.diablo.live.youthmodel.YouthModelConfig
import com.r2.diablo.live.base.lib.dialog.DialogHelper as LiveDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch

class VerifyViewModel : BaseViewModel() {
    /**
     * The repository is built on first use only.
     */
    private val verifyRepositoryLazy = lazy { VerifyRepository() }
    private fun getVerifyRepository() = verifyRepositoryLazy.value

    companion object {}

    /**
     * 检测结果枚举
     */
    enum class CheckResult(val code: Int) {
        /**
         * Codes are not in check order; callers should compare by code, not ordinal.
         */
        ERROR_CODE_LOGIN(5),            //未登录
        ERROR_CODE_YOUTH(1),            //青少年模式
        ERROR_CODE_REAL_NAME(2),        //未实名
        ERROR_CODE_UNDER_18(3),         //未成年
        ERROR_CODE_ARGS(4);             //参数错误

        fun getResultCode() = this.code
    }

    /**
     * Receives one CheckResult code when a check stops the chain; the task is then not run.
     */
    interface VerifyCallback {
        fun onFail(code: Int)
    }

    /**
     * The task is accepted but not stored; only login failures reported by LoginUtil reach this
     * listener, mapped to ERROR_CODE_LOGIN.
     */
    private class LoginCallback2(task: () -> Unit, val verifyCallback: VerifyCallback?) : LoginUtil.LoginErrorListener {
        override fun onFail(code: String?, message: String?) {
            verifyCallback?.onFail(CheckResult.ERROR_CODE_LOGIN.code)
        }
    }

    /**
     * Null means not yet fetched or cleared after verification; it stays cached for the
     * ViewModel's lifetime otherwise.
     */
    private var realNameInfo: RealNameInfo? = null

    /**
     * 检测是否登录
     */
    fun checkLogin(task: () -> Unit, verifyCallback: VerifyCallback?) {
        // With no current fragment, neither the task nor the callback is invoked.
        LiveContextManager.getInstance().getFragment()?.let {
            LoginUtil.runWhenLoggedIn(it, task, LoginCallback2(task, verifyCallback))
        }
    }

    /**
     * 检测是否实名认证，未认证拉起实名
     */
    fun checkRealName(task: () -> Unit, verifyCallback: VerifyCallback?) {
        // Copied to a local so the smart cast holds across the branches below.
        val information = realNameInfo
        //未请求过实名信息 重新走检测逻辑
        if (information == null) {
            fetchRealNameInfo(
                { checkRealName(task, verifyCallback) },
                verifyCallback
            )
        } else {
            // realName is checked before authing, so a record with both set runs the task.
            when {
                //已实名 直接回调
                information.realName -> task.invoke()
                //认证中 提示
                information.authing -> {
                    ToastUtils.showToast("正在实名认证中")
                    verifyCallback?.onFail(CheckResult.ERROR_CODE_REAL_NAME.code)
                }
                //未实名 拉起dialog 在dialog内部实现回调
                else -> showRealNameDialog(task, verifyCallback)
            }
        }
    }

    /**
     * 检测未成年 拦截未成年操作的功能回调
     */
    fun checkAdult(task: () -> Unit, verifyCallback: VerifyCallback?) {
        // A missing record counts as underage, so calling this before checkRealName fills the
        // cache always fails with ERROR_CODE_UNDER_18.
        if (realNameInfo == null || !realNameInfo!!.adult) {
            verifyCallback?.onFail(CheckResult.ERROR_CODE_UNDER_18.code)
            showUnderageDialog()
        } else {
            task.invoke()
        }
    }

    /**
     * 检测青少年模式
     */
    fun checkYouth(task: () -> Unit, verifyCallback: VerifyCallback?) {
        // When youth mode is on, the callback gets ERROR_CODE_YOUTH and no dialog is shown.
        if (YouthModelConfig.isEnabled()) {
            verifyCallback?.onFail(CheckResult.ERROR_CODE_YOUTH.code)
        } else {
            task.invoke()
        }
    }

    /**
     * 请求实名信息
     */
    fun fetchRealNameInfo(task: () -> Unit, verifyCallback: VerifyCallback?) {
        // The fetch runs on IO while collection and the task run in viewModelScope, so the work
        // ends if the ViewModel is cleared.
        viewModelScope.launch {
            getVerifyRepository().getUserRealNameInfo()
                .flowOn(Dispatchers.IO).liveCatch {
                    Logger.error("VerifyViewModel getRealNameInfo error, code: ${it.errorCode}, msg: ${it.errorMessage}")
                    verifyCallback?.onFail(CheckResult.ERROR_CODE_REAL_NAME.code)
                }.collect {
                    // The cache is stored before the task runs, so the re-entered checkRealName
                    // takes the non-null branch and does not fetch again.
                    if (it is RemoteResult.Success) {
                        realNameInfo = it.value
                        task.invoke()
                    }
                    // On Failure the cache stays null and the task is not run.
                    if (it is RemoteResult.Failure) {
                        val error = it.throwable
                        verifyCallback?.onFail(CheckResult.ERROR_CODE_REAL_NAME.code)
                        Logger.error("VerifyViewModel getRealNameInfo error, msg: ${error.message}")
                    }
                }
        }
    }

    /**
     * 显示实名dialog
     */
    fun showRealNameDialog(task: () -> Unit, verifyCallback: VerifyCallback?) {
        val dialogBuilder = LiveDialog.DialogBuilder.create()
            .setMessage("实名认证后即可使用此功能").setConfirmText("前往实名认证").setCancelText("取消")
            .setCancelable(true).setCallback(RealNameDialogListener(this, task, verifyCallback))
        // The dialog attaches to whichever activity the framework reports as current.
        dialogBuilder.show(FrameworkFacade.getInstance().environment.currentActivity)
    }

    /**
     * 显示未成年dialog
     */
    fun showUnderageDialog() {
        val dialogBuilder = LiveDialog.DialogBuilder.create()
            .setMessage("抱歉，本功能仅面向成年人开放").setConfirmText("知道了")
            .setCancelable(true).setCallback(UnderageDialogListener())
        dialogBuilder.show(FrameworkFacade.getInstance().environment.currentActivity)
    }

    /**
     * 基础检测
     */
    fun checkAll(task: () -> Unit, verifyCallback: VerifyCallback?) {
        // Order: login, youth mode, real name, then adulthood; the same verifyCallback receives
        // whichever check fails first.
        checkLogin({
            checkYouth({
                checkRealName({
                    checkAdult(task, verifyCallback)
                }, verifyCallback)
            }, verifyCallback)
        }, verifyCallback)

    }

    /**
     * Holds the ViewModel, task and callback so the verification result can resume the chain.
     */
    private class RealNameDialogListener(val viewModel: VerifyViewModel, val task: () -> Unit, val verifyCallback: VerifyCallback?) :
        LiveDialog.DialogCallback {
        override fun onConfirm() {
            val activity = FrameworkFacade.getInstance().environment.currentActivity
            // The verification flow needs a FragmentActivity; any other current activity ends the
            // chain with ERROR_CODE_ARGS.
            if (activity is FragmentActivity) {
                LiveAdapterManager.getInstance().realNameAdapter.startRealNameVerify(
                    activity,
                    LiveAdapterManager.getInstance().loginAdapter?.userId, 1, "normal",
                    RealNameDialogListener.VerifyResultListener(this)
                )
            } else {
                verifyCallback?.onFail(CheckResult.ERROR_CODE_ARGS.code)
            }
        }

        /**
         * Maps the verification flow's outcome back to the dialog listener's task and callback.
         */
        private class VerifyResultListener(private val listener: RealNameDialogListener) : RealNameVerifyCallback {
            override fun onStart() {

            }

            override fun onSuccess(code: String) {
                // Cleared so the next checkRealName refetches the record and sees the updated
                // status.
                listener.viewModel.realNameInfo = null
                listener.viewModel.checkRealName(listener.task, listener.verifyCallback)
            }

            override fun onFail(errorCode: String, errorMsg: String) {
                Logger.error("VerifyViewModel 实名失败 - errorCode：$errorCode")
                listener.verifyCallback?.onFail(CheckResult.ERROR_CODE_REAL_NAME.code)
            }

            override fun onCancel() {
                Logger.error("VerifyViewModel 实名失败 - 用户取消")
                listener.verifyCallback?.onFail(CheckResult.ERROR_CODE_REAL_NAME.code)
            }

        }

        /**
         * Dismissing the dialog reports ERROR_CODE_REAL_NAME, the same code as a failed or
         * cancelled verification.
         */
        override fun onCancel(isNeverNotice: Boolean) {
            Logger.error("VerifyViewModel 实名失败 - 用户取消")
            verifyCallback?.onFail(CheckResult.ERROR_CODE_REAL_NAME.code)
        }

    }

    /**
     * The underage dialog is informational; its buttons trigger no further action.
     */
    private class UnderageDialogListener : LiveDialog.DialogCallback {
        override fun onConfirm() {

        }

        override fun onCancel(isNeverNotice: Boolean) {
        }

    }

}
