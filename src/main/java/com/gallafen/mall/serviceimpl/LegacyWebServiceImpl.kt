package com.gallafen.mall.serviceimpl

import app.domain.DomainUtil
import com.gallafen.mall.api.ILegacyWebService

/** Joins the path to the web host the app uses now (the saved domain config, else the host setting). */
class LegacyWebServiceImpl : ILegacyWebService {
    override fun getWebUrl(path: String): String? {
        val host = DomainUtil.getWebDomain() ?: return null
        return host.trimEnd('/') + "/" + path.trimStart('/')
    }
}
