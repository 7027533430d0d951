/*
 * Carries the result of the updateUserGender call: a typed data object plus code, msg and fail,
 * each with a getter and a setter. As a BaseOutDo subclass it is the output type that mtopsdk
 * fills. The fields start null or false until a setter or a direct write sets them. Every accessor
 * first offers the call to the shared $ipChange hook, and it returns or stops at once when the
 * hook accepts.
 */
package cn.selberix.ieu.member.service.mtop;

import androidx.annotation.Keep;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

@Keep
public class MtopIeuMemberAccountUpdateUserGenderResponse extends BaseOutDo{
	public static transient IpChange $ipChange;

    /**
     * Null until set; callers must check it before reading members of
     * MtopIeuMemberAccountUpdateUserGenderResponseData.
     */
    public MtopIeuMemberAccountUpdateUserGenderResponseData data;
	public String code;
	public String msg;
	/**
	 * Defaults to false, so a response whose fail was never set reads as not failed.
	 */
	public boolean fail;

	public String getCode(){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "1709286812")) {
             return (String)change.ipc$dispatch("1709286812", new Object[]{this});
         }
         return code;
	}

	public String getMsg(){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "1327133672")) {
             return (String)change.ipc$dispatch("1327133672", new Object[]{this});
         }
         return msg;
	}

	public boolean isFail(){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "-1248470145")) {
             // The hook's result is cast to Boolean and unboxed, so a null from ipc$dispatch would
             // throw NullPointerException.
             return ((Boolean)change.ipc$dispatch("-1248470145", new Object[]{this})).booleanValue();
         }
         return fail;
	}

	public void setCode(String code){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "1155526850")) {
             change.ipc$dispatch("1155526850", new Object[]{this, code});
             return;
         }
         this.code = code;
	}

	public void setData(MtopIeuMemberAccountUpdateUserGenderResponseData data){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "-788339022")) {
             change.ipc$dispatch("-788339022", new Object[]{this, data});
             return;
         }
         this.data = data;
	}

	public void setFail(boolean fail){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "594634125")) {
             change.ipc$dispatch("594634125", new Object[]{this, Boolean.valueOf(fail)});
             return;
         }
         this.fail = fail;
	}

	public void setMsg(String msg){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "-389981042")) {
             change.ipc$dispatch("-389981042", new Object[]{this, msg});
             return;
         }
         this.msg = msg;
	}

	public MtopIeuMemberAccountUpdateUserGenderResponseData getData(){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "-1346042586")) {
             return (MtopIeuMemberAccountUpdateUserGenderResponseData)change.ipc$dispatch("-1346042586", new Object[]{this});
         }
         return data;
	}

}
