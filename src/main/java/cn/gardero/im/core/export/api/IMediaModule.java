/*
 * Turns a media id into an authorised URL or into image dimensions.
 */
package cn.gardero.im.core.export.api;

import com.alibaba.dingpaas.aim.AIMImageDimensions;

public interface IMediaModule {

    String transferMediaIdToAuthUrl(String mediaId);
    AIMImageDimensions transferMediaIdToImageDimensions(String mediaId);
}
