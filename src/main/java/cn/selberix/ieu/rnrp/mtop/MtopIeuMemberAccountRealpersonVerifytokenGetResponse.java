/*
 * Carries the outcome of the verify-token call: the typed data payload plus the top-level code,
 * msg and fail. Each accessor routes through the static $ipChange when
 * AndroidInstantRuntime.support accepts its id and otherwise uses the field. Extending BaseOutDo
 * lets getData be overridden to return the payload type directly.
 */
package cn.selberix.ieu.rnrp.mtop;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopIeuMemberAccountRealpersonVerifytokenGetResponse extends BaseOutDo {

	public transient static IpChange $ipChange;
	public MtopIeuMemberAccountRealpersonVerifytokenGetResponseData data;
	public String code;
	public String msg;
	/**
	 * Starts true, so a response whose fail is never set reads as a failure. Reporting success
	 * needs setFail(false) or a direct write to the field.
	 */
	public boolean fail = true;

	/**
	 * The override narrows the return type to the data class, so callers need no cast. It returns
	 * null until setData or a direct write fills data.
	 */
	@Override
	public MtopIeuMemberAccountRealpersonVerifytokenGetResponseData getData(){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "1832177062")) {
			return ((MtopIeuMemberAccountRealpersonVerifytokenGetResponseData) (ipChange.ipc$dispatch("1832177062", new Object[]{this})));
		} else {
			return data;
		}
	}

	public String getCode(){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "2129357226")) {
			return ((String) (ipChange.ipc$dispatch("2129357226", new Object[]{this})));
		} else {
			return code;
		}
	}

	public String getMsg(){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "786495002")) {
			return ((String) (ipChange.ipc$dispatch("786495002", new Object[]{this})));
		} else {
			return msg;
		}
	}

	public boolean isFail(){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "1081747213")) {
			return ((Boolean) (ipChange.ipc$dispatch("1081747213", new Object[]{this}))).booleanValue();
		} else {
			return fail;
		}
	}

	public void setCode(String code){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "1292807796")) {
			ipChange.ipc$dispatch("1292807796", new Object[]{this, code});
		} else {
			this.code = code;
		}
	}

	public void setData(MtopIeuMemberAccountRealpersonVerifytokenGetResponseData data){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "-959521002")) {
			ipChange.ipc$dispatch("-959521002", new Object[]{this, data});
		} else {
			this.data = data;
		}
	}

	public void setFail(boolean fail){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "-2039413349")) {
			ipChange.ipc$dispatch("-2039413349", new Object[]{this, Boolean.valueOf(fail)});
		} else {
			this.fail = fail;
		}
	}

	public void setMsg(String msg){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "30089372")) {
			ipChange.ipc$dispatch("30089372", new Object[]{this, msg});
		} else {
			this.msg = msg;
		}
	}
}
