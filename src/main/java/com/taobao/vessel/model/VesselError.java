package com.taobao.vessel.model;

import com.taobao.vessel.utils.VesselType;

/**
 * A load failure of a vessel view: its code, message and the kind of vessel that failed.
 */
public class VesselError {
    public final String errorCode;
    public final String errorMsg;
    public final VesselType type;

    public VesselError(String errorCode, String errorMsg, VesselType type) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
        this.type = type;
    }
}
