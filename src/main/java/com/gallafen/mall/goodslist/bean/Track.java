/*
 * Carries A/B test tracking ids; @Keep stops shrinkers from removing or renaming them.
 */
package com.gallafen.mall.goodslist.bean;

import androidx.annotation.Keep;

@Keep
public class Track {

    /**
     * abtest埋点id
     */
    public String abtestId;
    public String experimentId;
}
