package com.gallafen.mall.entity.publish;

import com.gallafen.library.uikit.recyclerview.adapter.base.entity.MultiItemEntity;

/**
 * An item of a list the user can tick (e.g. the goods chosen for a post). In a mixed list its row
 * type is 1 (a tag) unless the item says otherwise (a product).
 */
public class CheckBean implements MultiItemEntity {
    private boolean check;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
