/* Stand-in for the live interaction SDK (alilive, not served): the component list of a live room. */
package com.taobao.alilive.interactive.business.componentlist;

import java.io.Serializable;

public class MtopMediaplatformDetailComponentlistResponseData implements Serializable {
    /** One interaction component (entry) of a room. */
    public static class Component implements Serializable {
        public String name;
        public String fedName;
        public String label;
        public String iconUrl;
        public String iconAction;
        public int showOrder;
        public boolean migrationFlag;
    }
}
