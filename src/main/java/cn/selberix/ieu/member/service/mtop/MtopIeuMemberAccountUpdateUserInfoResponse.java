/*
 * Holds the outcome of updateUserInfo as a BaseOutDo: an Integer data value, a code, a msg and a
 * fail flag, each with a getter and a setter. Until they are set, data, code and msg are null and
 * fail is false. Every accessor first offers itself to the shared $ipChange hook under its own
 * key, and it skips the field when the hook accepts.
 */
package cn.selberix.ieu.member.service.mtop;

import androidx.annotation.Keep;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

@Keep
public class MtopIeuMemberAccountUpdateUserInfoResponse extends BaseOutDo{
	public static transient IpChange $ipChange;

    /**
     * Boxed Integer, so it can be null; unboxing a null into an int throws NullPointerException.
     */
    public Integer data;
	public String code;
	public String msg;
	/**
	 * Unlike the other fields, a primitive, so it can never be null and defaults to false.
	 */
	public boolean fail;

	public String getCode(){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "686234569")) {
             return (String)change.ipc$dispatch("686234569", new Object[]{this});
         }
         return code;
	}

	public String getMsg(){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "1571226651")) {
             return (String)change.ipc$dispatch("1571226651", new Object[]{this});
         }
         return msg;
	}

	public boolean isFail(){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "-374902036")) {
             return ((Boolean)change.ipc$dispatch("-374902036", new Object[]{this})).booleanValue();
         }
         return fail;
	}

	public void setCode(String code){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "-494321611")) {
             change.ipc$dispatch("-494321611", new Object[]{this, code});
             return;
         }
         this.code = code;
	}

	/**
	 * Stores the reference as given, null included; no range check is made on the value.
	 */
	public void setData(Integer data){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "-1193150615")) {
             change.ipc$dispatch("-1193150615", new Object[]{this, data});
             return;
         }
         this.data = data;
	}

	public void setFail(boolean fail){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "-1720003142")) {
             change.ipc$dispatch("-1720003142", new Object[]{this, Boolean.valueOf(fail)});
             return;
         }
         this.fail = fail;
	}

	public void setMsg(String msg){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "-1413033285")) {
             change.ipc$dispatch("-1413033285", new Object[]{this, msg});
             return;
         }
         this.msg = msg;
	}

	public Integer getData(){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "-266959999")) {
             // The hook's result is cast to Integer, so any other type from ipc$dispatch throws
             // ClassCastException.
             return (Integer)change.ipc$dispatch("-266959999", new Object[]{this});
         }
         return data;
	}

}
