/*
 * Holds the payload of the verify-token response: croToken, userToken, ticketId and uid, plus its
 * own code, msg and fail. These are independent of the same-named fields on the outer response
 * object. Every accessor, including toString, goes through the static $ipChange when
 * AndroidInstantRuntime.support accepts its id, and otherwise goes straight to the field.
 */
package cn.selberix.ieu.rnrp.mtop;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopIeuMemberAccountRealpersonVerifytokenGetResponseData implements IMTOPDataObject {

	public transient static IpChange $ipChange;
	/**
	 * code and msg start as null, while the four token and id fields start as empty strings. An
	 * unfilled payload therefore returns an empty string for those four but null for code and msg.
	 */
	public String code = null;
	public String msg = null;
	public String croToken = "";
	public String userToken = "";
	public String ticketId = "";
	public String uid = "";
	/**
	 * Defaults to true, like the outer response's fail. The two flags are separate, and neither
	 * setter touches the other.
	 */
	public boolean fail = true;

	public String getCode(){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "-1360364556")) {
			return ((String) (ipChange.ipc$dispatch("-1360364556", new Object[]{this})));
		} else {
			return code;
		}
	}

	public String getCroToken(){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "1046480384")) {
			return ((String) (ipChange.ipc$dispatch("1046480384", new Object[]{this})));
		} else {
			return croToken;
		}
	}

	public String getMsg(){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "1089565328")) {
			return ((String) (ipChange.ipc$dispatch("1089565328", new Object[]{this})));
		} else {
			return msg;
		}
	}

	public String getTicketId(){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "-1851539378")) {
			return ((String) (ipChange.ipc$dispatch("-1851539378", new Object[]{this})));
		} else {
			return ticketId;
		}
	}

	public String getUid(){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "729420255")) {
			return ((String) (ipChange.ipc$dispatch("729420255", new Object[]{this})));
		} else {
			return uid;
		}
	}

	public String getUserToken(){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "959870077")) {
			return ((String) (ipChange.ipc$dispatch("959870077", new Object[]{this})));
		} else {
			return userToken;
		}
	}

	/**
	 * The dispatched result is cast to Boolean and unboxed, so a null from dispatch throws instead
	 * of reading as false.
	 */
	public boolean isFail(){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "-995878953")) {
			return ((Boolean) (ipChange.ipc$dispatch("-995878953", new Object[]{this}))).booleanValue();
		} else {
			return fail;
		}
	}

	public void setCode(String code){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "485614954")) {
			ipChange.ipc$dispatch("485614954", new Object[]{this, code});
		} else {
			this.code = code;
		}
	}

	public void setCroToken(String croToken){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "-1801174306")) {
			ipChange.ipc$dispatch("-1801174306", new Object[]{this, croToken});
		} else {
			this.croToken = croToken;
		}
	}

	public void setFail(boolean fail){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "-1478366235")) {
			ipChange.ipc$dispatch("-1478366235", new Object[]{this, Boolean.valueOf(fail)});
		} else {
			this.fail = fail;
		}
	}

	public void setMsg(String msg){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "835334886")) {
			ipChange.ipc$dispatch("835334886", new Object[]{this, msg});
		} else {
			this.msg = msg;
		}
	}

	public void setTicketId(String ticketId){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "-1445473712")) {
			ipChange.ipc$dispatch("-1445473712", new Object[]{this, ticketId});
		} else {
			this.ticketId = ticketId;
		}
	}

	/**
	 * Accepts null, which replaces the empty-string default. getUid then returns null and toString
	 * prints Uid=null.
	 */
	public void setUid(String uid){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "-1739227785")) {
			ipChange.ipc$dispatch("-1739227785", new Object[]{this, uid});
		} else {
			this.uid = uid;
		}
	}

	public void setUserToken(String userToken){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "2020963737")) {
			ipChange.ipc$dispatch("2020963737", new Object[]{this, userToken});
		} else {
			this.userToken = userToken;
		}
	}

	/**
	 * Builds a one-line summary by string concatenation, and null fields print as the text null.
	 * For example, a fresh object yields VerifyToken [TicketId=, code=null, msg=null, CroToken=,
	 * Uid=, UserToken=].
	 */
	@Override
	public String toString(){
		IpChange ipChange = $ipChange;
		if (AndroidInstantRuntime.support(ipChange, "1465842609")) {
			return ((String) (ipChange.ipc$dispatch("1465842609", new Object[]{this})));
		} else {
			return "VerifyToken [TicketId=" + ticketId + ", code=" + code + ", msg=" + msg +
					", CroToken=" + croToken + ", Uid=" + uid + ", UserToken=" + userToken +
					"]";
		}
	}
}
