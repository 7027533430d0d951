/* Stand-in for the maker's launch library (superlaunch). */
package com.norrirel.superlaunch.core

enum class SchedulePolicy {
    IMMEDIATE_NON_TERMINATING, IMMEDIATE_TERMINATING
}
