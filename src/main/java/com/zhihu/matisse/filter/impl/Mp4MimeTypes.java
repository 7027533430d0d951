/*
 * Set that starts out holding only MimeType.MP4 and keeps the VideoFilter passed to it.
 */
package com.zhihu.matisse.filter.impl;

import com.zhihu.matisse.MimeType;

import java.util.HashSet;

class Mp4MimeTypes extends HashSet<MimeType> {
    final VideoFilter videoFilter;

    Mp4MimeTypes(VideoFilter filter) {
        super();
        this.videoFilter = filter;
        add(MimeType.MP4);
    }
}
