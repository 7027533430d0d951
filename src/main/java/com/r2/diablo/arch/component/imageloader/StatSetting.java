package com.r2.diablo.arch.component.imageloader;

/**
 * Image flow statistics of the loader: the sampling coverage and the image size (bytes) above
 * which a load is reported.
 */
public class StatSetting {

    public int statCoverage;

    public int imageWarningSize;
}
