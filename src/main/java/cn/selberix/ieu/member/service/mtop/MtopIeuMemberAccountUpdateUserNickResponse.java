/*
 * Wraps the result of updateUserNick as a BaseOutDo subclass with the same shape as the
 * updateUserInfo result: an Integer data value, code, msg and fail. Each field has a plain getter
 * and setter. Until they are set, data, code and msg are null and fail is false. Every accessor
 * gives the shared $ipChange hook first refusal under its own key and returns at once if the hook
 * accepts.
 */
package cn.selberix.ieu.member.service.mtop;

import androidx.annotation.Keep;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

@Keep
public class MtopIeuMemberAccountUpdateUserNickResponse extends BaseOutDo{
	public static transient IpChange $ipChange;

    /**
     * Nullable Integer; check for null before unboxing, or a NullPointerException follows.
     */
    public Integer data;
	public String code;
	public String msg;
	/**
	 * A response object on which setFail was never called reads as not failed.
	 */
	public boolean fail;

	public String getCode(){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "1700961982")) {
             return (String)change.ipc$dispatch("1700961982", new Object[]{this});
         }
         return code;
	}

	public String getMsg(){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "-1998270842")) {
             return (String)change.ipc$dispatch("-1998270842", new Object[]{this});
         }
         return msg;
	}

	public boolean isFail(){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "-1664992991")) {
             return ((Boolean)change.ipc$dispatch("-1664992991", new Object[]{this})).booleanValue();
         }
         return fail;
	}

	public void setCode(String code){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "897457120")) {
             change.ipc$dispatch("897457120", new Object[]{this, code});
             return;
         }
         this.code = code;
	}

	public void setData(Integer data){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "-997682914")) {
             change.ipc$dispatch("-997682914", new Object[]{this, data});
             return;
         }
         this.data = data;
	}

	public void setFail(boolean fail){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "-251862353")) {
             // Boolean.valueOf boxes the flag so it fits the Object array passed to ipc$dispatch.
             change.ipc$dispatch("-251862353", new Object[]{this, Boolean.valueOf(fail)});
             return;
         }
         this.fail = fail;
	}

	public void setMsg(String msg){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "-398305872")) {
             change.ipc$dispatch("-398305872", new Object[]{this, msg});
             return;
         }
         this.msg = msg;
	}

	public Integer getData(){
         IpChange change = $ipChange;
         // When the hook accepts, its result must be an Integer or null, or the cast throws
         // ClassCastException.
         if (AndroidInstantRuntime.support(change, "1124818732")) {
             return (Integer)change.ipc$dispatch("1124818732", new Object[]{this});
         }
         return data;
	}

}
