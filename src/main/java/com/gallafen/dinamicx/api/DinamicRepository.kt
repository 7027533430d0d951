/*
 * Builds the query for one page of content and sends it through a lazily created API client. It
 * returns the wrapped result as is. A null pid, cid, page or pageSize is sent as an empty string,
 * while gameId is cut at its first dot and handed to the builder unchanged when null.
 */
package com.gallafen.dinamicx.api

import com.gallafen.dinamicx.bean.DxPageResult
import com.gallafen.common.mtop.DiabloDataResult
import com.gallafen.common.mtop.ApiServiceManager as DiabloFactory
import com.gallafen.arch.netadapter.retrofit.base.Response as ResultWrapper
import com.gallafen.common.mtop.RequestParams

class DinamicRepository {
    /**
     * The client is created by the factory on the first request, not when the repository is
     * constructed.
     */
    private val dinamicAPI:DinamicAPI by lazy { DiabloFactory.create(DinamicAPI::class.java)}

    suspend fun requestDxPage(gameId: String?,
                              page: Long?,
                              pid:String?,
                              cid:String?,
                              pageSize:Long? =30
    ) :ResultWrapper<DiabloDataResult<DxPageResult>> {
        val b = RequestParams.newBuilder()
        b.put("gameId", trimGameId(gameId))
        b.put("pid",pid?:"")
        b.put("cid",cid?:"")
        b.put("pageSize",pageSize?.toString()?:"")
        b.put("page",page?.toString()?:"")
        val dxResultPage = dinamicAPI.getDxPage(b.build())
        return dxResultPage
    }



    /**
     * gameId 带 . 后缀时只取 . 前面的部分
     */
    private fun trimGameId(gameId: String?):String? {
        return if(gameId!=null && gameId.contains(".")){
            // For example "123.4" gives "123", and ".5" gives an empty string.
            gameId.split('.')[0]
        }else {
            gameId
        }
    }
}
