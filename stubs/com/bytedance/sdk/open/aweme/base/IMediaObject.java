/* Stand-in for the Douyin open SDK (vendor repository only): a medium of a share. */
package com.bytedance.sdk.open.aweme.base;

public interface IMediaObject {
}
