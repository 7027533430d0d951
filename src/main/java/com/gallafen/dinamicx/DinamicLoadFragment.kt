/*
 * Hosts a dynamic page: page data is loaded through the view model, either from an mtop request
 * built from the requestInfo and bizParams arguments or from a JSON url. The view model's
 * resultLiveData drives the UI, and on success the returned string is handed to a child
 * DinamicFrameLayoutFragment placed in the container. As a DinamicLoadStepListener the fragment
 * turns load callbacks into stat events, all built by one helper that stamps request, template and
 * start-time fields. Durations are measured from loadStartTime, which initData sets before
 * starting the request.
 */
package com.gallafen.dinamicx

import android.os.Bundle
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.alibaba.fastjson.JSONObject
import com.gallafen.base.uikit.fragment.BaseDataFragment
import com.gallafen.dinamicx.api.DinamicLoadStepListener
import com.gallafen.dinamicx.viewmodel.DinamicLoadViewModel
import com.gallafen.dinamicx.viewmodel.DinamicLoadViewModelFactory
import com.gallafen.common.mtop.ResultState
import com.gallafen.common.stat.BizLogBuilder as StatEventBuilder
import com.gallafen.dinamicx.load.DinamicLoadInfo as DinamicTemplate
import com.r2.diablo.arch.library.base.log.Logger
import com.r2.diablo.arch.library.base.util.JsonUtils

class DinamicLoadFragment : BaseDataFragment(), DinamicLoadStepListener {

    private val TAG = "DinamicLoadFragment"


    /**
     * Scoped to this fragment and built by DinamicLoadViewModelFactory; besides the load calls it
     * supplies the page name and page args used for stats.
     */
    private val viewModel: DinamicLoadViewModel by viewModels { DinamicLoadViewModelFactory() }

    /**
     * Set in initData with uptimeMillis and never reset. Every load duration is measured from it,
     * and it is also written as the id field, so all events of one load share the same id.
     */
    private var loadStartTime : Long = 0

    /**
     * Stays null on the url path, so the k1 and k2 fields of every stat event are null there.
     */
    private var requestInfo : JSONObject?= null

    override fun getContentLayout(): Int {
        return R.layout.fragment_dinamicx_load
    }

    override fun isParent(): Boolean {
        return true
    }

    override fun isImmerse(): Boolean {
        return true
    }

    override fun lightStatusBar(): Boolean? {
        // Defaults to true when the argument is absent.
        return bundleWrapper.getBoolean("lightStatusBar", true)
    }

    override fun getPageBgColor(): Int {
        return super.getPageBgColor()
    }

    override fun isTransparent(): Boolean {
        return super.isTransparent()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Child fragments are not restored from saved state; they are recreated on load
        savedInstanceState?.remove("android:support:fragments")
        super.onCreate(savedInstanceState)
    }

    override fun onInitView(view: View) {
        // Each ResultState maps to one UI reaction, and any other state is ignored by this when.
        viewModel.resultLiveData.observe(this, Observer {
            when (it) {
                is ResultState.ResultLoading -> {
                    showLoading()
                }
                is ResultState.ResultSuccess -> {
                    // The child is loaded by class name and receives the raw result string under
                    // the data key. commitAllowingStateLoss lets the swap run even after state was
                    // saved. The page leaves its loading state only through onDinamicLoadSuccess
                    // or onDinamicLoadFail.
                    val dinamicLoadFragment = environment
                            .loadFragment("com.gallafen.dinamicx.DinamicFrameLayoutFragment")

                    val bundle = Bundle()
                    bundle.putString("data", it.data)
                    dinamicLoadFragment.bundleArguments = bundle
                    childFragmentManager.beginTransaction()
                            .replace(R.id.fragment_container, dinamicLoadFragment)
                            .commitAllowingStateLoss()
                    // This covers only the request stage; dx_load_success later measures from the
                    // same start to onDinamicLoadSuccess.
                    bizLogBuilder("dx_load_mtop_success", null).add("duration", SystemClock.uptimeMillis() - loadStartTime).commit()
                }

                is ResultState.ResultError -> {
                    onDinamicLoadFail(null, it.code, it.message)
                }
            }
        })
    }

    override fun ignoreAutoPageStat(): Boolean {
        return false
    }

    override fun initData() {
        loadStartTime = SystemClock.uptimeMillis()

        val bundleWrapper = bundleWrapper
        val bundle = bundleWrapper.sourceBundle
        // requestInfo wins when both keys are present; with neither key, or no bundle, the page
        // fails at once with code and message empty_bundle.
        if (bundle != null && bundle.containsKey("requestInfo")) {
            val bundleRequest = bundleWrapper.getString("requestInfo")
            requestInfo = JsonUtils.parse(bundleRequest, JSONObject::class.java)

            val bizParamsJson = bundleWrapper.getString("bizParams")
            val bizParams = JsonUtils.parse(bizParamsJson, JSONObject::class.java)
            // When bizParams parses to non-null it replaces any bizParams key already in
            // requestInfo. If requestInfo itself parsed to null, the put is skipped and
            // loadFromMtop receives null.
            if (bizParams != null) {
                Logger.debug("$TAG, override bizParams")
                requestInfo?.put("bizParams", bizParams)
            }
            Logger.debug("$TAG, request= $requestInfo")
            bizLogBuilder("dx_load_start", null).commit()
            viewModel.loadFromMtop(requestInfo)
        } else if (bundle != null && bundle.containsKey("url")) {
            val url = bundleWrapper.getString("url")
            Logger.debug("$TAG, load url= $url")
            bizLogBuilder("dx_load_start", null).add("url", url).commit()
            viewModel.loadJsonUrl(url)
        } else {
            Logger.error("$TAG, empty bundle!!!")
            onDinamicLoadFail(null, "empty_bundle", "empty_bundle")
        }
    }

    override fun onDinamicLoadFail(template : DinamicTemplate?, code: String?, message: String?) {
        Logger.error("$TAG, onDinamicLoadFail $code $message, template=$template")
        showError()
        bizLogBuilder("dx_load_fail", template).add("code", code).add("message", message).commit()
    }

    override fun onDinamicTemplateDownloadStart(template : DinamicTemplate?) {
        Logger.info("$TAG, onDinamicTemplateDownloadStart template=$template")
        bizLogBuilder("dx_load_template_download_start", template).commit()
    }


    override fun onDinamicTemplateDownloadSuccess(template : DinamicTemplate?, time : Long) {
        Logger.info("$TAG, onDinamicTemplateDownloadSuccess template=$template, duration=$time")
        bizLogBuilder("dx_load_template_download_success", template).add("duration", time).commit()
    }

    override fun onDinamicLoadStep(template : DinamicTemplate?, stepName: String, args: Map<String?, Any?>?) {
        Logger.info("$TAG, onDinamicLoadStep template=$template, step=$stepName, args=$args")
        // The event name is built from the step name, so a step named parse logs dx_load_parse.
        bizLogBuilder("dx_load_$stepName", template).putArgs(args).commit()
    }

    override fun onDinamicLoadSuccess(template : DinamicTemplate?) {
        showContent()
        loadComplete()
        // For example, a start of 1000 and a current uptime of 1850 give a duration of 850 ms.
        val time = SystemClock.uptimeMillis() - loadStartTime
        val bizParamsBuilder = bizLogBuilder("dx_load_success", template).add("duration", time)
        bizParamsBuilder.commit()
        Logger.info("$TAG, onDinamicLoadSuccess time=$time, template=$template")
    }

    override fun getBizLogPageName(): String? {
        return viewModel.getPageName()
    }

    override fun getPageViewExtArgs(): Map<String, Any>? {
        val args = viewModel.getPageArgs()
        if (args != null) {
            val stringMap = LinkedHashMap<String, Any>()
            for (key in args.keys) {
                // Null values become empty strings so the map fits the non-null Map<String, Any>
                // type; the key order of args is kept.
                stringMap[key] = args[key] ?: ""
            }
            return stringMap
        }
        return null
    }

    private fun bizLogBuilder(action : String, template : DinamicTemplate?) : StatEventBuilder{
        val builder = StatEventBuilder.create(action)
        // k1 and k2 come from requestInfo's api and v, and k3 to k5 from the template's name,
        // version and type; any missing source is passed as null.
        builder.putPage(bizLogPageName).add("k1", requestInfo?.getString("api")).add("k2", requestInfo?.getString("v")).add("k3", template?.name).add("k4", template?.version)
                .add("k5", template?.type)
                .add("id", loadStartTime)
        return builder
    }
    
}
