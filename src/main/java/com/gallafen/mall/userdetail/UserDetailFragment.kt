/*
 * Runs the user profile screen: nickname, avatar, and three status rows for Zhima authorization,
 * real-name and real-person certification. Whenever the fragment comes to the foreground,
 * checkUserInfo fetches the detail as LiveData. updateView then stores it in infoDetail and
 * repaints the rows, red dots, avatar and nickname. The fragment is its own click listener, and
 * onClick routes each click by comparing the clicked view's identity. The nickname dialog and the
 * avatar chain (picker, uploadAvatar, Uploader, updateMemberAvatar, login service) both end in
 * updateInfo or a toast. The loadingDialog field is shared by showLoading and the upload callbacks
 * that hide it.
 */
package com.gallafen.mall.userdetail

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import com.gallafen.base.uikit.fragment.AnimFragment
import com.gallafen.base.uikit.toolbar.Toolbar
import com.gallafen.common.mtop.executeLiveData
import com.gallafen.mall.login.api.ILoginService
import com.gallafen.mall.login.api.callback.SimpleCallback
import com.gallafen.mall.usercenter.api.model.UserInfoDetail
import com.gallafen.mall.zhima.api.AuthCallback
import com.gallafen.mall.zhima.api.IZhimaService
import com.gallafen.picture.api.IPictureService
import com.gallafen.arch.core.axis.Axis
import com.r2.diablo.arch.componnent.gundamx.core.IResultListener
import app.base.mall.module.MiscManager
import core.app.module.common.upload.UploadCallback
import core.app.module.common.upload.Uploader
import com.gallafen.mall.res.ColorIds
import com.gallafen.mall.res.DrawableIds
import com.gallafen.mall.res.LayoutIds
import core.app.module.userdetail.UserDetailApi
import app.ids.ViewIds
import com.gallafen.mall.ui.dialog.DialogHelper
import com.gallafen.mall.ui.dialog.DialogHelper as LoadingHelper
import com.gallafen.arch.netadapter.retrofit.base.Response as ApiResult
import com.gallafen.common.imageloader.ImageHelper as ImageLoader
import com.gallafen.common.mtop.ApiServiceManager as ServiceLocator
import com.gallafen.common.stat.BizLogBuilder as StatEvent
import com.gallafen.commonlibrary.utils.ActivityConfigurator
import app.util.ToastUtils
import dialog.LoadingDialog
import com.gallafen.base.uikit.toolbar.ToolbarIconItem
import com.gallafen.base.uikit.toolbar.ToolbarSpacerItem
import com.gallafen.base.uikit.toolbar.ToolbarTitleItem
import com.r2.diablo.arch.component.navigation.Navigation.Action as DialogRequest
import com.r2.diablo.arch.library.base.log.Logger
import java.util.ArrayList

class UserDetailFragment : AnimFragment() {
    /**
     * Looked up once in onViewCreated; onClick matches clicks against it by identity, and
     * updateInfo loads images into it.
     */
    var avatarIv: ImageView? = null
    /**
     * Most recent upload dialog; showLoading dismisses the previous one before replacing it, and
     * hideLoading keeps the reference after dismissing.
     */
    var loadingDialog: LoadingDialog? = null
    /**
     * Latest fetched detail, null until a fetch succeeds with data; doZhimaAuth does nothing while
     * it is null.
     */
    var infoDetail: UserInfoDetail? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(LayoutIds.fragment_user_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before initView, otherwise avatarIv is still null and its click listener is
        // silently skipped.
        avatarIv = view.findViewById(ViewIds.userAvatar)
        initToolbar()
        initView()
        // The whole real-name row is hidden whatever the data says, though updateView still writes
        // its text.
        requireView().findViewById<RelativeLayout>(ViewIds.realNameLayout).visibility = View.GONE
    }

    override fun onForeground() {
        super.onForeground()
        // Refetches on every return to the foreground, so states changed on the Zhima or
        // real-person screens show up here.
        checkUserInfo()
    }

    private fun initToolbar(){
        ActivityConfigurator.setStatusBarColor(activity, resources.getColor(ColorIds.uikit_color_white))
        requireView().findViewById<Toolbar>(ViewIds.toolBar).apply {
            addItem(ToolbarIconItem(this@UserDetailFragment.context, DrawableIds.ic_back, BackClickListener.instance))
            addItem(ToolbarSpacerItem(this@UserDetailFragment.context))
            addItem(ToolbarTitleItem(this@UserDetailFragment.context,"个人资料"))
            addItem(ToolbarSpacerItem(this@UserDetailFragment.context))
            // Icon item with resource 0 and no listener, placed after the second spacer.
            addItem(ToolbarIconItem(this@UserDetailFragment.context, 0,null))
        }
        requireView().findViewById<Toolbar>(ViewIds.toolBar).setBackgroundResource(ColorIds.uikit_color_white)
    }

    private fun initView() {
        requireView().findViewById<TextView>(ViewIds.realNameTv).setOnClickListener(this)
        requireView().findViewById<TextView>(ViewIds.nicknameTv).setOnClickListener(this)
        requireView().findViewById<TextView>(ViewIds.zhimaAuthTv).setOnClickListener(this)
        requireView().findViewById<TextView>(ViewIds.realPeopleTv).setOnClickListener(this)
        avatarIv?.setOnClickListener(this)
    }

    override fun getBizLogPageName(): String = "personal_data"

    /**
     * Each branch looks the view up again and compares references; a null or unmatched view falls
     * through and nothing happens.
     */
    override fun onClick(v: View?) {
        if (v === requireView().findViewById<TextView>(ViewIds.zhimaAuthTv)) {
            doZhimaAuth()
            return
        }
        // The real-name row has no action
        if (v === requireView().findViewById<TextView>(ViewIds.realNameTv)) {
            return
        }

        if(v === requireView().findViewById<TextView>(ViewIds.realPeopleTv)){
            MiscManager.realPeopleModule().open()
            return
        }

        if(v === requireView().findViewById<TextView>(ViewIds.nicknameTv)){
            val nickname = requireView().findViewById<TextView>(ViewIds.nicknameTv).text.toString()
            // The current nickname text goes to the dialog under the key "data".
            val request: DialogRequest = MiscManager.dialogService()
                .createDialog(Bundle().apply { putString("data", nickname) })

            request.setResultListener(object : IResultListener(){
                override fun onResult(data: Bundle?) {
                    // A null result bundle gives a null name, which leaves the nickname unchanged;
                    // a missing key gives "", which clears it. The avatar argument is null, so the
                    // image is not reloaded.
                    val result = data?.getString("KEY_NICKNAME", "")
                    updateInfo(null, result)
                }
            })
            request.jumpTo()
            return
        }

        if(v === avatarIv){
            val pictureService = Axis.getService(IPictureService::class.java)
            // With no picture service registered, tapping the avatar does nothing.
            pictureService?.let {
                pictureService.selectPhotos(activity, 1, 50*1024*1024, object : IResultListener() {
                    override fun onResult(args: Bundle?) {
                        // A null result is ignored; otherwise the selected paths go to
                        // uploadAvatar, which handles a null or empty list.
                        if (null != args) {
                            val selections: ArrayList<String>? = args.getStringArrayList("extra_result_selection_path")
                            uploadAvatar(selections)
                        }
                    }
                }, "开启后可在更换头像场景中使用拍照上传功能")
            }
            return
        }
    }

    private fun doZhimaAuth() {
        // The click stat is sent before any checks, so it is counted even when infoDetail is still
        // null and nothing else happens.
        val stat = StatEvent.makeTech("click")
        stat.withSpm(generateCurrentSpm("zhima", "0"), this)
        stat.send()

        val act = activity as FragmentActivity
        if (infoDetail == null) return
        // Already authorized opens the Zhima module; anything else starts a fresh authorization
        // whose outcome comes back through AuthCallback.
        if (infoDetail?.newZhimaAuthState == true) {
            MiscManager.zhimaModule().open()
        } else {
            Axis.getService(IZhimaService::class.java)?.startZhimaAuth(act, object : AuthCallback {
                override fun onFailed(code: String?, msg: String?) {
                    Logger.info("UserDetailFragment: auth failed:$code, $msg")
                    val reason: String
                    // Codes containing AUTH_USER_DIFFERENT get reason "2" and a dismiss-only
                    // dialog. Every other code gets reason "1" and a toast of msg, plus an extra
                    // show stat when the code contains NO_REAL_NAME.
                    if (code?.contains("AUTH_USER_DIFFERENT") == true) {
                        reason = "2"
                        DialogHelper.createDialog(
                            act,
                            "芝麻授权未完成，请重新授权",
                            "当前授权绑定的支付宝实名信息与在示例商城完成实名认证的不一致",
                            "知道了",
                            "",
                            defaultListener,
                            true
                        ).show()
                    } else {
                        if (code?.contains("NO_REAL_NAME") == true) {
                            val stat = StatEvent.makeShow("show")
                            stat.withSpm(generateCurrentSpm("zhima_realname_toast", "0"), this@UserDetailFragment)
                            stat.send()
                        }
                        ToastUtils.show(msg)
                        reason = "1"
                    }

                    // Sent for every failure, carrying the reason chosen above and the raw
                    // message.
                    val stat = StatEvent.makeShow("show")
                    stat.withSpm(generateCurrentSpm("zhimafail_popup", "0"), this@UserDetailFragment)
                    stat.put("reason", reason)
                    stat.put("message", msg)
                    stat.send()
                }

                override fun onSuccess(data: Map<String, String>) {
                    Logger.info("UserDetailFragment: auth success:$data")
                    ToastUtils.show("芝麻信用授权成功")
                    // Refetches so the Zhima row switches to the authorized state without waiting
                    // for the next foreground.
                    checkUserInfo()
                    val stat = StatEvent.makeShow("show")
                    stat.withSpm(generateCurrentSpm("zhimasuc_toast", "0"), this@UserDetailFragment)
                    stat.send()
                }
            })
        }
    }

    /**
     * Stores data even when it is null. In that case the rows keep their old text and
     * updateInfo(null, null) changes nothing.
     */
    private fun updateView(data: UserInfoDetail?) {
        Logger.info("APP_NEW_LOGIN:updateView:$data")
        infoDetail = data
        data?.let {
            // Each flag follows the same pattern: true hides the red dot and shows the done text,
            // false shows the dot and the pending text.
            if (data.newZhimaAuthState) {
                requireView().findViewById<View>(ViewIds.zhimaRedDot).visibility = View.GONE
                requireView().findViewById<TextView>(ViewIds.zhimaAuthTv).text = "已授权"
            } else {
                requireView().findViewById<View>(ViewIds.zhimaRedDot).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.zhimaAuthTv).text = "未授权"
            }

            if (data.realName) {
                requireView().findViewById<View>(ViewIds.realNameRedDot).visibility = View.GONE
                requireView().findViewById<TextView>(ViewIds.realNameTv).text = "已认证"
            } else {
                requireView().findViewById<View>(ViewIds.realNameRedDot).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.realNameTv).text = "未认证"
            }

            if (data.cert) {
                requireView().findViewById<View>(ViewIds.realPeopleRedDot).visibility = View.GONE
                requireView().findViewById<TextView>(ViewIds.realPeopleTv).text = "已认证"
            } else {
                requireView().findViewById<View>(ViewIds.realPeopleRedDot).visibility = View.VISIBLE
                requireView().findViewById<TextView>(ViewIds.realPeopleTv).text = "未认证"
            }
        }

        // Avatar and name go through updateInfo, which the nickname dialog result also uses, so a
        // null field leaves that part as it was.
        updateInfo(data?.avatar, data?.name)
    }

    /**
     * Dismiss-only listener for the account-mismatch dialog in doZhimaAuth.
     */
    private val defaultListener: DialogInterface.OnClickListener =
        DialogInterface.OnClickListener { dialog, _ -> dialog.dismiss() }

    private fun checkUserInfo() {
        // Each call builds a new LiveData observed with viewLifecycleOwner, so the observer stops
        // with the view; each foreground adds another one.
        executeLiveData(
            ServiceLocator.getService(
                UserDetailApi::class.java
            ).getUserInfoDetail()
        )
            .observe(viewLifecycleOwner, object : Observer<ApiResult<UserInfoDetail>> {
                override fun onChanged(result: ApiResult<UserInfoDetail>?) {
                    if (result is ApiResult.Success) {

                        Logger.info(
                            "APP_NEW_LOGIN: check userInfo: userInfo:" + result.data + ", " +
                                    Axis.getService(
                                        ILoginService::class.java
                                    )?.getUserInformation()
                        )
                        updateView(result.data)
                        return
                    }
                    // Non-success results are only logged, and the screen keeps its last data.
                    Logger.warn("APP_NEW_LOGIN: getInfoError:$result")
                }
            })
    }

    private fun showLoading() {
        // Dismisses any earlier dialog first, so repeated uploads never stack two dialogs.
        hideLoading()
        // Detached from an activity, no dialog is shown and loadingDialog keeps its old reference.
        val activity = this.activity ?: return
        val dialog = LoadingDialog(activity)
        dialog.setMessage("上传中")
        dialog.show()
        loadingDialog = dialog
    }

    private fun hideLoading() {
        val loadingDialog = this.loadingDialog
        if (loadingDialog != null) {
            // The reference is not cleared, so a later call dismisses the same dialog again.
            LoadingHelper.dismiss(loadingDialog)
        }
    }


    private fun updateInfo(avatar: String?, nickName: String?) {
        avatar?.let {
            // Only a non-null avatar triggers a load, drawn as a circle with the default face as
            // placeholder.
            ImageLoader.load(avatarIv, avatar, ImageLoader.createOptions().apply {
                setPlaceholderRes(DrawableIds.user_pic_face_default)
                circle = true
            })
        }

        nickName?.let {
            requireView().findViewById<TextView>(ViewIds.nicknameTv).text = nickName
        }
    }

    private fun updateMemberAvatar(url: String?) {
        // Returns at once on a null url, without touching the loading dialog.
        if (url == null) {
            return
        }
        val loginService = Axis.getService(ILoginService::class.java)
        loginService?.let {
            // Both outcomes hide the loading dialog shown by uploadAvatar and send an upload stat;
            // the failure case also toasts the service's message.
            loginService.updateUserPicUrl(url, object : SimpleCallback<Boolean> {
                override fun onSuccess(result: Boolean) {
                    ToastUtils.show("头像更新成功，等待审核")
                    hideLoading()
                    StatEvent.makeTech("upload_success").send()
                }

                override fun onFailed(code: String?, message: String?) {
                    ToastUtils.show(message.toString())
                    hideLoading()
                    val stat = StatEvent.makeTech("upload_failed")
                    stat.put("code", code)
                    stat.put("message", message)
                    stat.send()
                }
            })
        }
    }

    /**
     * A null or empty list toasts that nothing was selected. Otherwise only the first path is
     * uploaded, e.g. ["a.jpg", "b.jpg"] uploads only "a.jpg".
     */
    private fun uploadAvatar(selectedList: ArrayList<String>?) {
        selectedList?.let{
            if(selectedList.size == 0){
                ToastUtils.show("未选中图片")
                return
            }
            val path = selectedList[0]
            // Shown before the upload starts; it is hidden on upload failure or when
            // updateMemberAvatar's callback returns.
            showLoading()
            Logger.info("APP_NEW_LOGIN: uploadAvatar:$path")
            StatEvent.makeTech("upload_start").send()
            Uploader.upload(path, object : UploadCallback {
                override fun onFail(key: String?, error: Exception?) {
                    Logger.info("APP_NEW_LOGIN: uploadAvatar onFail:$key, $error")
                    hideLoading()
                    val stat = StatEvent.makeTech("upload_failed")
                    stat.put("message", error?.message)
                    stat.send()
                }

                override fun onSuccess(key: String?, url: String?, size: Long) {
                    Logger.info("APP_NEW_LOGIN: uploadAvatar onSuccess:$key, $url, $size")
                    // The uploaded url is then registered as the member avatar through the login
                    // service.
                    updateMemberAvatar(url)
                }

                override fun onProgress(key: String?, current: Long, total: Long) {
                    // Progress is only logged; the dialog keeps its fixed message.
                    Logger.info("APP_NEW_LOGIN: uploadAvatar onProgress:$key, $current, $total")
                }
            })
            // Returns so the no-selection toast below runs only for a null list.
            return
        }

        ToastUtils.show("未选中图片")
    }
}
