/*
 * Two linkage kinds, one for a request and one for a refresh.
 */
package com.r2.diablo.arch.powerpage.core.common.model;

public enum LinkageType {
    REQUEST,
    REFRESH
}
