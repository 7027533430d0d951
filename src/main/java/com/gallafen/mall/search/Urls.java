package com.gallafen.mall.search;

/**
 * The old search's endpoints. Each is a String.format pattern; its first argument says whether the
 * request needs the login, then the query values in the order SearchManagerImpl passes them.
 * The host is the setting "jym.http.host" (this machine unless set).
 */
class Urls {
    static final String HOST = System.getProperty("jym.http.host", "http://localhost");
    static final String URL_GAME_SEARCH = HOST + "/game/search?needLogin=%s&pId=%s&keyword=%s&letter=%s&pageSize=%s";
    static final String URL_GAME_LETTERS = HOST + "/game/letters?needLogin=%s&pId=%s";
    static final String URL_SEARCH_ASSOC = HOST + "/game/assoc?needLogin=%s&pId=%s&keyword=%s&pageSize=%s";
}
