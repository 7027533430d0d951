/*
 * Holds two publish switches for video and image content. A null switch reads as true.
 */
package com.gallafen.mall.entity.publish;

public class AppSwitchesDTO {

    public Boolean allowPublishVideoContent;

    public Boolean allowPublishImageContent;


    /**
     * On a null field this getter stores true and returns it, so an absent switch means allowed
     * and the field is non-null afterward.
     */
    public Boolean getAllowPublishVideoContent () {
        if (allowPublishVideoContent == null) {
            allowPublishVideoContent = true;
        }
        return allowPublishVideoContent;
    }

    public Boolean getAllowPublishImageContent () {
        if (allowPublishImageContent == null) {
            allowPublishImageContent = true;
        }
        return allowPublishImageContent;
    }

    /**
     * Passing null here makes the next getter call return true again.
     */
    public void setAllowPublishImageContent (Boolean allowPublishImageContent) {
        this.allowPublishImageContent = allowPublishImageContent;
    }

    public void setAllowPublishVideoContent (Boolean allowPublishVideoContent) {
        this.allowPublishVideoContent = allowPublishVideoContent;
    }
}
