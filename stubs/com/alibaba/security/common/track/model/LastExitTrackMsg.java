/* Stand-in for the real-person verification SDK's tracking (the maker's, not served): the record of how the last
 * verification ended, kept by the track manager. */
package com.alibaba.security.common.track.model;

public class LastExitTrackMsg {
}
