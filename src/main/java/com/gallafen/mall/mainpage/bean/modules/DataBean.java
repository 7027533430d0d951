/*
 * Groups two data sections, one CsimDataBean and one GameBean, each null until set; ConfigBean
 * exposes this object as its data section.
 */
package com.gallafen.mall.mainpage.bean.modules;

import com.gallafen.mall.mainpage.bean.bizes.CsimDataBean;
import com.gallafen.mall.mainpage.bean.bizes.GameBean;

public class DataBean {
    /**
     * Reached from the top-level config as getData().getCsim().
     */
    public CsimDataBean csim;
    public GameBean game;

    public CsimDataBean getCsim() {
        return csim;
    }

    public GameBean getGame() {
        return game;
    }

    public void setCsim(CsimDataBean csim) {
        this.csim = csim;
    }

    public void setGame(GameBean game) {
        this.game = game;
    }

    @Override
    public String toString() {
        return "DataBean{" +
                "game=" + game +
                ", csim=" + csim +
                '}';
    }
}
