package com.gallafen.mall.mainpage.bean.bizes;

import com.gallafen.mall.mainpage.bean.keys.HotGameMapBean;
import com.gallafen.mall.mainpage.bean.keys.ValueBean;

/** The game section of the app config: the hot games and the package names of all games. */
public class GameBean {
    private HotGameMapBean hotGameMap;
    private ValueBean allGamePkgName;

    public HotGameMapBean getHotGameMap() {
        return hotGameMap;
    }

    public ValueBean getAllGamePkgName() {
        return allGamePkgName;
    }
}
