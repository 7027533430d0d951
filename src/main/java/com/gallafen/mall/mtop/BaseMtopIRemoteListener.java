/*
 * Abstract mtop callback base that sends both failure callbacks into one onFail handler, tagging
 * system errors with 1 and API errors with 2. The constructors pass their toast and silent flags
 * straight to the superclass.
 */
package com.gallafen.mall.mtop;

import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import app.network.mtop.listener.BaseRemoteListener;

import mtopsdk.mtop.domain.MtopResponse;

public abstract class BaseMtopIRemoteListener  extends BaseRemoteListener implements IRemoteBaseListener{

	public BaseMtopIRemoteListener() {
	}

	public BaseMtopIRemoteListener(boolean silent) {
		super(silent);
	}

	public BaseMtopIRemoteListener(boolean toast, boolean silent) {
		super(toast, silent);
	}

	/**
	 * 接口执行返回系统错误时候的回调
	 *
	 * @param what
	 *            <b>reqType</b>,标示该接口调用的业务场景
	 * @param mtopResponse
	 *            mtopsdk.mtop.domain.MtopResponse
	 * @param o
	 *            引用数据类型
	 */
	@Override
	public void onSystemError(int what, MtopResponse mtopResponse, Object o) {
		// Tag 1 marks a system error and onError passes 2, so a shared onFail can tell the two
		// failure kinds apart.
		onFail(what,mtopResponse,o,1);
	}

	/**
	 * API执行失败时的回调
	 *
	 * @param what          <b>reqType</b>,标示该接口调用的业务场景
	 * @param mtopResponse  mtopsdk.mtop.domain.MtopResponse
	 * @param o             引用数据类型
	 */
	@Override
	public void onError(int what, MtopResponse mtopResponse, Object o) {
		onFail(what,mtopResponse,o,2);
	}

}
