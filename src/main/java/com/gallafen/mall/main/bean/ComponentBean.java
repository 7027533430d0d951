/*
 * Holds one component: a numeric type, its ItemBean entries in attrs, tracking data and two id
 * strings. All fields are public, and type, attrs and id also have getters and setters.
 */
package com.gallafen.mall.main.bean;

import com.gallafen.common.bean.Track;

import java.util.Arrays;
import java.util.List;

public class ComponentBean {
    public int type;

    public List<ItemBean> attrs;

    public Track track;

    public String id;

    public String taskId;

    public ComponentBean() {
    }

    public ComponentBean(int type) {
        this.type = type;
    }

    public List<ItemBean> getAttrs() {
        return attrs;
    }

    public void setAttrs(List<ItemBean> attrs) {
        this.attrs = attrs;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Prints only type and attrs, leaving out id, taskId and track; a null attrs list prints
        // as the word null instead of throwing.
        return "ComponentBean{" +
                "type=" + type +
                ", attrs=" + (attrs != null ? Arrays.toString(attrs.toArray()) : "null") +
                '}';
    }
}
