/*
 * Declares two remote calls, each taking a string map as its data body and requiring login. The
 * annotations give each call its API name and version 1.0, and each call returns a Caller typed
 * with its result, either a String or a list of GameItem.
 */
package com.gallafen.mall.onboard

import com.gallafen.arch.netadapter.retrofit.annotation.extra.Method
import com.gallafen.arch.netadapter.retrofit.annotation.extra.UseWua
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiName
import com.gallafen.arch.netadapter.retrofit.annotation.method.ApiVersion
import com.gallafen.arch.netadapter.retrofit.annotation.method.NeedLogin
import com.gallafen.arch.netadapter.retrofit.annotation.method.UseBusiness
import com.gallafen.arch.netadapter.retrofit.annotation.param.Data
import com.gallafen.arch.netadapter.retrofit.base.Caller
import com.gallafen.mall.onboard.model.GameItem
import mtopsdk.mtop.domain.MethodEnum

/**
 * Only commitOnBoard names an HTTP method.
 */
interface IOnBoardAPI {
    /**
     * 提交新手引导游戏信息
     */
    @UseWua
    @Method(MethodEnum.POST)
    @ApiName("mtop.jym.appserver.user.guide.game.choose")
    @ApiVersion("1.0")
    @NeedLogin
    @UseBusiness
    fun commitOnBoard(
        @Data data: Map<String, String>
    ): Caller<String>

    /**
     * 新手引导游戏搜索
     */
    @UseWua
    @ApiName("mtop.jym.appserver.newuser.guide.game.search")
    @ApiVersion("1.0")
    @NeedLogin
    @UseBusiness
    fun getOnBoard(
        @Data data: Map<String, String>
    ): Caller<List<GameItem>>
}
