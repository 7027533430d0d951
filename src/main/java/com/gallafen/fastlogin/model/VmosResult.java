package com.gallafen.fastlogin.model;

import androidx.annotation.Keep;

/** The result a virtual-app verification task reports: a code, its message and the task's data. */
@Keep
public class VmosResult {
    public String code;
    public String msg;
    public String data;
}
