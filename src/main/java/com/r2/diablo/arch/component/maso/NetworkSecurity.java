/*
 * Adapts the Adat cipher to ISecurityInterceptor. The constructor initialises an Adat with a fixed
 * app id, root key version 1, the root key from MagaManager.appSignValue and a key-update URL.
 * encrypt, decrypt and randomKey delegate to that instance.
 */
package com.r2.diablo.arch.component.maso;

import android.content.Context;
import android.util.Log;

import com.r2.diablo.arch.component.maso.adat.Adat;
import com.r2.diablo.arch.component.maso.adat.security.config.Config;
import com.r2.diablo.arch.component.maso.core.base.MagaManager;
import com.r2.diablo.arch.component.maso.core.notify.MASONotify;

import java.security.spec.KeySpec;

/**
 * Adat实现，加密模块接口实现
 */
public class NetworkSecurity implements ISecurityInterceptor{


	/**
	 * Appends a fixed path and three fixed query parameters to the current host, giving host +
	 * "/client/1/config.getSecurityKey?df=adat&cver=1.0.0&os=android".
	 */
	public static String buildSecurityApiUri() {
		StringBuilder sb = new StringBuilder(256);
		sb.append(getHost());
		sb.append("/client/1/config.getSecurityKey");
		sb.append("?");
		sb.append("df");
		sb.append("=");
		sb.append("adat");

		sb.append("&");
		sb.append("cver");
		sb.append("=");
		sb.append("1.0.0");

		sb.append("&");
		sb.append("os");
		sb.append("=");
		sb.append("android");

		String uri = sb.toString();
		return uri;
	}

	public static String getHost(){
		// Reads MagaManager's config and MASONotify's current host on every call.
		return MagaManager.INSTANCE.getMagaConfig().getInitConfig().protocolEnum.getProtocol() + MASONotify.getInstance().getHost();
	}
	/**
	 * adat 添加
	 */
	public final Adat mAdat;

	public NetworkSecurity(Context context) {

		mAdat = new Adat();
		// An exception here is only logged. If it happens before the root key is stored, every
		// later encrypt or decrypt on mAdat fails in checkInit with IllegalStateException.
		try {
			// 必须先调用该方法，传入各种值，初始化加密框架
			mAdat.init(new Config.Builder(context).setAppId(603)
					// 表示加密框架所使用的根密钥的版本号
					.setRootKeyVer(1)
					// 表示加密框架所使用的根密钥，字符串形式
					.setRootKeyRaw(MagaManager.INSTANCE.appSignValue)
					// 加密框架会根据这个值去获取最新的工作密钥
					.setUrlForUpdateKey(buildSecurityApiUri()).build());
		} catch (Exception e1) {
			Log.e("AdatSecurityWSCoder", e1.getMessage());
		}

	}

	/**
	 * 加密
	 *
	 * @param data
	 * @param keySpec
	 * @return
	 * @throws Exception
	 */
	@Override
	public byte[] encrypt(byte[] data, KeySpec keySpec) throws Exception {
		return mAdat.encrypt(data, keySpec);
	}

	/**
	 * 解密
	 *
	 * @param data
	 * @param keySpec
	 * @return
	 * @throws Exception
	 */
	@Override
	public byte[] decrypt(byte[] data, KeySpec keySpec) throws Exception {
		return mAdat.decrypt(data, keySpec);
	}

	/**
	 * 生成随机key，用于加解密
	 *
	 * @return
	 */
	@Override
	public KeySpec randomKey() {
		return Adat.randomKey();
	}

}
