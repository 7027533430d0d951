/* Stand-in for the maker's common image library (not served): the byte buffers the image decoder reuses. Glide,
 * which decodes the images here, keeps its own pool, so this one holds nothing. */
package com.taobao.tcommon.core;

public class BytesPool {
}
