package com.gallafen.mall.search;

import app.domain.DomainUtil;
import com.gallafen.commonlibrary.DomainType;
import com.r2.diablo.arch.library.base.environment.AppContextHolder;

/**
 * The old search's endpoints. Each is a String.format pattern; its first argument says whether the
 * request needs the login, then the query values in the order SearchManagerImpl passes them.
 * The host is the app's domain setting (DomainType.APP), under its plain http api "/app".
 */
class Urls {
    static final String HOST = DomainUtil.getDefaultUrl(AppContextHolder.getInstance().getContext(), DomainType.APP) + "/app";
    static final String URL_GAME_SEARCH = HOST + "/game/search?needLogin=%s&pId=%s&keyword=%s&letter=%s&pageSize=%s";
    static final String URL_GAME_LETTERS = HOST + "/game/letters?needLogin=%s&pId=%s";
    static final String URL_SEARCH_ASSOC = HOST + "/game/assoc?needLogin=%s&pId=%s&keyword=%s&pageSize=%s";
}
