/*
 * Resolves media ids for one user through the AIM media service, which is looked up from that
 * user's AIMPubModule instance on each call.
 */
package cn.gardero.im.core;

import cn.gardero.im.core.export.api.IMediaModule;

import com.alibaba.dingpaas.aim.AIMGroupAvatorMediaAuthInfo;
import com.alibaba.dingpaas.aim.AIMImageDimensions;
import com.alibaba.dingpaas.aim.AIMMediaAuthInfo;
import com.alibaba.dingpaas.aim.AIMMediaAuthScene;
import com.alibaba.dingpaas.aim.AIMMediaService;
import com.alibaba.dingpaas.aim.AIMPubModule;

public class MediaModule implements IMediaModule {

    public final String uid;

    public MediaModule(String uid) {
        this.uid = uid;
    }

    @Override
    public String transferMediaIdToAuthUrl(String mediaId) {
        AIMMediaService mediaService = AIMPubModule.GetModuleInstance(uid).getMediaService();
        AIMMediaAuthInfo aimMediaAuthInfo = new AIMMediaAuthInfo();
        // Each call builds fresh auth info with the MAC_MSG scene and an empty group-avatar entry.
        aimMediaAuthInfo.scene = AIMMediaAuthScene.MAC_MSG;
        aimMediaAuthInfo.groupAvatorAuth = new AIMGroupAvatorMediaAuthInfo();

        return mediaService.transferMediaIdToAuthUrl(mediaId, aimMediaAuthInfo);
    }

    @Override
    public AIMImageDimensions transferMediaIdToImageDimensions(String mediaId) {
        // The dimensions come straight from the media service, with no caching.
        return AIMPubModule.GetModuleInstance(uid).getMediaService().transferMediaIdToImageDimensions(mediaId);
    }
}
