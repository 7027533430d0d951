/*
 * Pairs a version number with a single NoteContentBean rather than a list, unlike the banner and
 * entrance wrappers. Only the implicit no-arg constructor exists, so the fields start as 0 and
 * null.
 */
package com.gallafen.mall.mainpage.bean.keys;

public class NoteMsgContentBean {
    public int                version;
    public NoteContentBean values;

    public NoteContentBean getValues() {
        return values;
    }

    public int getVersion() {
        return version;
    }

    public void setValues(NoteContentBean values) {
        this.values = values;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "NoteMsgContentBean{" +
                "version=" + version +
                ", values=" + values +
                '}';
    }
}
