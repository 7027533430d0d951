/* Stand-in for the page stage-timing library (the maker's, not served): the start or end of a stage. */
package com.alibaba.android.spindle.stage;

public enum StageType {
    STAGE_START,
    STAGE_END
}
