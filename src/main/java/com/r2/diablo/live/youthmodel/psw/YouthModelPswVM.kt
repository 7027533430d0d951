/*
 * Runs the youth-mode password screen as a numbered step machine with an open flow (steps 1–4), a
 * close flow (10–12) and a modify flow (1001–1007). tryToGoToNextStep reads currentStep, then
 * either stores or checks the typed password, and calls setCurrentStep. setCurrentStep records the
 * step and has updatePage choose the title and tip strings and publish pageInfo through
 * pageLiveData. The steps that end a flow write the result to YouthModelConfig, and the password
 * field holds whatever later entries are compared against.
 */
package com.r2.diablo.live.youthmodel.psw

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.r2.diablo.arch.library.base.log.Logger
import com.gallafen.mall.res.ResString
import com.r2.diablo.live.youthmodel.YouthModelConfig

class YouthModelPswVM : ViewModel() {
    /**
     * 页面信息
     */
    val pageLiveData = MutableLiveData<PswPageInfoBean>()

    /**
     * 页面信息 bean
     */
    data class PswPageInfoBean(
        var titleResId: Int,
        var tipResId: Int,
        var password: String,
        var step: Int
    )

    /**
     * 密码
     */
    private var password = YouthModelConfig.getPassword()

    /**
     * 现在页面处在几个几个步骤
     */
    private var currentStep = ONE

    // 页面信息
    private val pageInfo =
        PswPageInfoBean(
            ResString.live_stream_youth_model_password_open_title,
            ResString.live_stream_youth_model_password_open_tip,
            "",
            ONE
        )

    /**
     * 设置现在处在的步骤
     */
    fun setCurrentStep(step: Int) {
        currentStep = step
        updatePage(step)
    }

    /**
     * 更新页面，通过不同的步骤
     */
    fun updatePage(step: Int) {
        // Steps with no branch below (FOUR, TWELVE, MODIFY_THREE, MODIFY_SEVEN) change only the
        // step number and keep the previous title and tip, so a retry shows the same texts as the
        // attempt before it.
        pageInfo.step = step
        when (step) {
            // 开启密码，输入新密码
            ONE -> {
                pageInfo.titleResId = ResString.live_stream_youth_model_password_open_title
                pageInfo.tipResId = ResString.live_stream_youth_model_password_open_tip
            }
            // 开启密码，确认新密码
            TWO -> {
                pageInfo.titleResId = ResString.live_stream_youth_model_password_open_confirm_title
                pageInfo.tipResId = ResString.live_stream_youth_model_password_open_confirm_tip
            }
            // Ends the open flow by saving the confirmed password and enabling youth mode; title
            // and tip are left as they were.
            THREE -> {
                YouthModelConfig.setYouthModelEnabled(true, password)
            }
            TEN -> {
                // Reloads the saved password so the close check compares against YouthModelConfig,
                // not an entry typed earlier in this ViewModel.
                password = YouthModelConfig.getPassword()
                pageInfo.titleResId = ResString.live_stream_youth_model_password_close_title
                pageInfo.tipResId = ResString.live_stream_youth_model_password_close_tip
            }
            ELEVEN -> {
                YouthModelConfig.setYouthModelEnabled(false)
            }
            // 修改密码，验证旧密码
            MODIFY_ONE -> {
                // Reloads the saved password so the old-password check matches what is stored.
                password = YouthModelConfig.getPassword()
                pageInfo.titleResId = ResString.live_stream_youth_model_password_modify_title
                pageInfo.tipResId = ResString.live_stream_youth_model_password_modify_tip
            }
            // 修改密码，输入新密码
            MODIFY_FOUR -> {
                pageInfo.titleResId = ResString.live_stream_youth_model_password_modify_new_title
                pageInfo.tipResId = ResString.live_stream_youth_model_password_modify_new_tip
            }
            // 修改密码，确认新密码
            MODIFY_FIVE -> {
                pageInfo.titleResId = ResString.live_stream_youth_model_password_modify_new_confirm_title
                pageInfo.tipResId = ResString.live_stream_youth_model_password_modify_new_confirm_tip
            }
            MODIFY_SIX -> {
                // Saves the password that was entered at MODIFY_FOUR and confirmed at MODIFY_FIVE.
                YouthModelConfig.setYouthModelEnabled(true, password)
            }
        }
        // LiveData setValue must run on the main thread, so setCurrentStep and tryToGoToNextStep
        // must be called from it too.
        pageLiveData.value = pageInfo
    }

    /**
     * 尝试去下一个步骤。
     * 可能是重新输入密码 or 确认输入密码 or 关闭密码 or 等等。
     */
    fun tryToGoToNextStep(password: String) {
        Logger.log("YouthModelPswWM tryToGoToNextStep, mCurrentStep = " + currentStep)
        // Steps with no branch here (THREE, ELEVEN, MODIFY_SIX or an unknown value) only log, so
        // input after a flow has finished does nothing.
        when (currentStep) {
            // 第一步：开启青少年模式
            ONE -> {
                // Example: entering 1234 stores it here and moves to TWO. Typing 1234 again passes
                // checkPassword, copies it into pageInfo and reaches THREE, which saves it. Typing
                // 1235 instead goes to FOUR.
                this.password = password
                // 清空密码框
                pageInfo.password = ""
                setCurrentStep(TWO)
                return
            }
            // 第二步：开启青少年模式
            TWO -> {
                if (checkPassword(password)) {
                    pageInfo.password = this.password
                    setCurrentStep(THREE)
                }else{
                    // 清空密码框
                    pageInfo.password = ""
                    setCurrentStep(FOUR)
                }
                return
            }
            // 第四步：开启青少年模式
            FOUR -> {
                // FOUR repeats the TWO check and moves to itself on a mismatch, so the
                // confirmation can be retried without limit against the step ONE entry.
                if (checkPassword(password)) {
                    pageInfo.password = this.password
                    setCurrentStep(THREE)
                }else{
                    // 清空密码框
                    pageInfo.password = ""
                    setCurrentStep(FOUR)
                }
                return
            }
            // 第十步：关闭青少年模式
            TEN, TWELVE -> {
                // 清空密码框
                pageInfo.password = ""
                // Compares against the password loaded from YouthModelConfig when the close flow
                // started at TEN. A wrong entry moves to TWELVE, which comes back into this branch,
                // so retries have no limit.
                if (checkPassword(password)) {
                    setCurrentStep(ELEVEN)
                } else {
                    setCurrentStep(TWELVE)
                }
                return
            }
            // 第一步：改成新密码
            MODIFY_ONE, MODIFY_THREE -> {
                // 清空密码框
                pageInfo.password = ""
                // A wrong old password moves to MODIFY_THREE, which comes back into this branch
                // for another try.
                if (checkPassword(password)) {
                    setCurrentStep(MODIFY_FOUR)
                } else {
                    setCurrentStep(MODIFY_THREE)
                }
                return
            }
            // 第四步：改成新密码
            MODIFY_FOUR -> {
                // Overwrites the reloaded old password, so from here on checkPassword compares
                // against the new entry.
                this.password = password
                // 清空密码框
                pageInfo.password = ""
                setCurrentStep(MODIFY_FIVE)
                return
            }
            // 第五步：改成新密码
            MODIFY_FIVE, MODIFY_SEVEN -> {
                // On a match the password box is left as it is; it is cleared only on a mismatch.
                if (checkPassword(password)) {
                    setCurrentStep(MODIFY_SIX)
                } else {
                    // 清空密码框
                    pageInfo.password = ""
                    setCurrentStep(MODIFY_SEVEN)
                }
                return
            }
        }
    }

    /**
     * 是否跟当前密码一致
     */
    fun checkPassword(input: String): Boolean {
        // Plain string equality against the in-memory field, not a fresh read of YouthModelConfig.
        return password == input
    }

    companion object {
        private const val ONE = 1
        private const val TWO = 2
        private const val THREE = 3
        private const val FOUR = 4

        // 关闭密码
        private const val TEN = 10
        private const val ELEVEN = 11
        private const val TWELVE = 12

        // 修改密码
        private const val MODIFY_ONE = 1001
        private const val MODIFY_THREE = 1003
        private const val MODIFY_FOUR = 1004
        private const val MODIFY_FIVE = 1005
        private const val MODIFY_SIX = 1006
        private const val MODIFY_SEVEN = 1007
    }

}
