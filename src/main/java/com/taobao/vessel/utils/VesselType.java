/*
 * Lists the three vessel kinds, each with an integer code.
 */
package com.taobao.vessel.utils;

/**
 * vessel type enum
 */

public enum VesselType{
    Weex(1),Web(2),Native(3);


    public int type;

    VesselType(int type){
        this.type = type;
    }
}
