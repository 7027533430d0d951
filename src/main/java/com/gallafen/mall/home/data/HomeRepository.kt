/*
 * Data access for the home screen. Unread message info is delegated to a lazily created Home, and
 * config cache clearing to a lazily created ConfigManager. Push state clearing is delegated to
 * PushUtil. fetchMainPageResource requests the main page resource and uses the response only for
 * its headers: an ssids Set-Cookie is parsed, stored through CookieUtil, the cookie database and a
 * cookie file, and reported to MemberLoginTracker. If no such header arrives, or the request
 * fails, the tracker is given an empty ssids instead.
 */
package com.gallafen.mall.home.data

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.gallafen.commonlibrary.DomainType
import com.gallafen.commonlibrary.bean.CommonResponse
import com.gallafen.commonlibrary.cookie.CookieDbUtil
import com.gallafen.commonlibrary.cookie.CookieDto
import com.gallafen.commonlibrary.log.LogUtil
import com.gallafen.commonlibrary.utils.EntityUtil
import com.gallafen.commonlibrary.utils.FileUtil
import com.gallafen.commonlibrary.utils.StringRegular
import com.gallafen.mall.JymApplication
import com.gallafen.mall.common.StoragePaths
import com.gallafen.mall.common.domain.DomainManager
import com.gallafen.mall.common.http.OkHttpUtil
import com.gallafen.mall.common.http.callback.GsonResponseCallback
import com.gallafen.mall.common.utils.common.CookieUtil
import app.config.ConfigManager2 as ConfigManager
import com.gallafen.mall.home.Home
import com.gallafen.mall.mainpage.bean.MainPageResourceRequestBean
import com.gallafen.mall.mainpage.bean.MainPageResourceResponseBean
import com.gallafen.mall.mainpage.enums.MainPageResouceType
import com.gallafen.mall.member.stat.MemberLoginTracker
import com.gallafen.mall.push.util.PushUtil
import com.gallafen.mall.user.bean.UnReadMsgInfo
import org.apache.http.Header
import java.util.Arrays
import java.util.Date

class HomeRepository {

    val tag = "HomeRepository"
    /**
     * Created on first use, so constructing a repository builds neither manager until a delegating
     * method is called.
     */
    private val homeManagerLazy = lazy { Home() }
    private val configManagerLazy = lazy { ConfigManager() }

    fun getUnReadMsgInfo(): CommonResponse<MutableList<UnReadMsgInfo>>{
        return getHomeManager().getUnReadMsgInfo()

    }

    fun fetchMainPageResource(){
        // Only module is set, to the MAINPAGE code, before the bean's fields are turned into
        // request parameters.
        var mainPageResourceRequestBean = MainPageResourceRequestBean()
        mainPageResourceRequestBean.module = MainPageResouceType.MAINPAGE.code
        val params = EntityUtil.entity2Map(mainPageResourceRequestBean)
        LogUtil.d(tag,"getMainPageResource params=$params")
        val responseHandler = object : GsonResponseCallback<MainPageResourceResponseBean>(object :
            TypeToken<MainPageResourceResponseBean>() {
        }.type) {
            override fun onResponseSuccess(statusCode: Int,
                                 headers: Array<Header>,
                                 responseString: String,
                                 response: MainPageResourceResponseBean) {
                LogUtil.e(this@HomeRepository.tag, "首页资源接口完成 ${Arrays.toString(headers)}")
                // Stays true unless a Set-Cookie header starting with ssids is found; several such
                // headers are each stored in turn, and the last one wins.
                var needGetNewSSid = true
                if (headers.isNotEmpty()) {
                    headers.forEach {
                        var ssids = ""
                        var name = it.name
                        var value = it.value
                        if ("Set-Cookie" == name) {
                            if (value.startsWith("ssids")) {
                                val dto = CookieDto()
                                // For "ssids=abc; Domain=d; Path=/" the parts give ssids abc and
                                // domain d, while Path falls to the else branch; a part with more
                                // or fewer than one "=" or an empty side is skipped.
                                val paramArray = value.split(";")
                                LogUtil.d(this@HomeRepository.tag,
                                          "ssid1 -=-= headers name = " + it.name + ", value=" + it.value)
                                var domain = ""
                                for (param in paramArray) {
                                    try {
                                        val nameValue = param.split("=")
                                        if (nameValue.size != 2 || TextUtils.isEmpty(nameValue[0]) || TextUtils.isEmpty(
                                                nameValue[1])) {
                                            continue
                                        }
                                        val key = StringRegular.replaceBlank(StringRegular.replaceBlank(nameValue[0]))
                                        val value = nameValue[1]
                                        // The cookie name is fixed to ssids regardless of which
                                        // part is being read.
                                        dto.name = "ssids"
                                        when (key) {
                                            "ssids" -> try {
                                                ssids = value
                                                dto.value = value
                                            } catch (e: Exception) {
                                                LogUtil.e(e)
                                            }
                                            "Domain" -> try {
                                                domain = value
                                                dto.domain = value
                                            } catch (e: Exception) {
                                                LogUtil.e(e)
                                            }
                                            "Expires" -> dto.expiryDate = Date(value)
                                            else -> {
                                            }
                                        }
                                    } catch (e: Exception) {
                                        LogUtil.e(e)
                                    }

                                }
                                // This is set even if no ssids or Domain part parsed, in which
                                // case empty strings are stored for them.
                                needGetNewSSid = false
                                MemberLoginTracker.updateSsids(ssids)
                                CookieUtil.setCookie(JymApplication.getInstance(),
                                                     "ssids",
                                                     ssids,
                                                     domain)
                                // The old ssids row is deleted before the insert, so the database
                                // keeps one entry under that name.
                                CookieDbUtil.delete(JymApplication.getInstance(), "ssids")
                                CookieDbUtil.insertCookie(JymApplication.getInstance(), dto)
                                // Writes the whole raw header value, attributes included, not just
                                // the ssids token; the inner loop's value is out of scope here.
                                FileUtil.write(StoragePaths.getCookieFilePath(
                                    JymApplication.getInstance()), value)
                            }
                        }
                    }

                }
                // Also reached when headers are empty, so the tracker is always updated on
                // success.
                if (needGetNewSSid) {
                    //headers中没有新的ssid
                    MemberLoginTracker.updateSsids("")
                }
            }

            override fun onResponseFailure(statusCode: Int,
                                headers: Array<Header>?,
                                throwable: Throwable,
                                responseString: String?,
                                x: MainPageResourceResponseBean?) {
                // Base failure handling runs first; ssids is then cleared because no server ssid
                // came back.
                super.onResponseFailure(statusCode, headers, throwable, responseString, x)
                //没有获得服务端的ssid
                MemberLoginTracker.updateSsids("")
            }
        }
        // The URL is the APP domain from DomainManager followed by the resource path, and the
        // bean's fields are passed as parameters.
        OkHttpUtil.get("${DomainManager.getDomain(JymApplication.getInstance(), DomainType.APP)}/app/MainPage/resource",
                       params,
                       responseHandler)

    }

    private fun getHomeManager(): Home = homeManagerLazy.value

    private fun getConfigManager(): ConfigManager = configManagerLazy.value

    fun clearConfigCache(){
        getConfigManager().clearCache()
    }

    fun clearPushState(){
        PushUtil.clearPushState(JymApplication.getInstance())
    }

}
