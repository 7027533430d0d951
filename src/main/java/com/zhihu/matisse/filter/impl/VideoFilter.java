/*
 * Video filter whose constraintTypes throws AbstractMethodError on every call instead of returning
 * a set.
 */
package com.zhihu.matisse.filter.impl;

import com.zhihu.matisse.filter.Filter;

import java.util.Set;

public class VideoFilter extends Filter {
    @Override
    protected Set constraintTypes() {
        throw new AbstractMethodError();
    }
}
