/*
 * Stand-in for the maker's file uploader SDK (its upload servers can't be had): an upload copies the file into the
 * folder "uploader" of this machine's temporary directory and answers that copy's path; a missing file fails.
 */
package com.uploader.export;

/** Why an upload failed. */
public class TaskError {
    public String code;
    public String subcode;
    public String info;

    public TaskError(String code, String subcode, String info) {
        this.code = code;
        this.subcode = subcode;
        this.info = info;
    }
}
