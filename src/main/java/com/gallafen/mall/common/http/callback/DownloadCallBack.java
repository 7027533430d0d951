package com.gallafen.mall.common.http.callback;

/**
 * @description 文件下载callback
 */
public interface DownloadCallBack {
	/**
	 * 取消连接，网络中断等一切突发状况
	 * @param arg0
	 * @param arg1
	 * @param arg2
	 */
	public void onFailure(int arg0, Throwable arg1, String arg2);
	/**
	 * 下载进度
	 * byteSent
	 * byteLength
	 * process
	 */
	public void onProgress(int byteSent, int byteLength, String process);
	/**
	 * 下载成功
	 * @param arg0
	 * @param arg1
	 */
	public void onSuccess(int arg0, String arg1);
}
