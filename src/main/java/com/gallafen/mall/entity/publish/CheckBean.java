package com.gallafen.mall.entity.publish;

/** An item of a list the user can tick (e.g. the goods chosen for a post). */
public class CheckBean {
    private boolean check;

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
