package com.r2.diablo.base.data;

/**
 * Build flags of the data module: which of its clients this build carries (DiablobaseData sets up
 * MTop and the OkHttp Retrofit only when their flag is on).
 */
public final class BuildConfig {
    public static final boolean MTOP_OPENED = true;
    public static final boolean OKHTTP_OPENED = true;
}
