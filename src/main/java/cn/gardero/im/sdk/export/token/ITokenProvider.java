package cn.gardero.im.sdk.export.token;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import sdk.base.callback.DataCallback;

/**
 * ITokenProvider,{@link DataCallback}异步回调
 */
public interface ITokenProvider {
    /**
     * 请求Token
     *
     * @param appId    应用ID
     * @param oldToken 旧的Token
     * @param callback {@code token} 新的Token
     */
    void requestToken(@NonNull String appId, @Nullable IMSdkToken oldToken, @NonNull DataCallback<IMSdkToken> callback);
}
