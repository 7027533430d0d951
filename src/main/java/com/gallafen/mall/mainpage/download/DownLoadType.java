package com.gallafen.mall.mainpage.download;

/** What a download fetches; the type IDownLoadManager.downloadGame is handed. */
final class DownLoadType {
    /** A game's installation package. */
    static final String GAME_TYPE = "game";

    private DownLoadType() {
    }
}
