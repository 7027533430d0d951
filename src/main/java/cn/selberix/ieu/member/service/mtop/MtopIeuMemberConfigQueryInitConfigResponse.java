/*
 * Holds the result of queryInitConfig as a BaseOutDo subclass whose data is a ClientInitConfigInfo
 * object, alongside code and fail. It has no msg field, unlike the account-update results. Each
 * accessor first offers the call to the shared $ipChange hook under its own key and skips the
 * field when the hook accepts.
 */
package cn.selberix.ieu.member.service.mtop;

import androidx.annotation.Keep;

import cn.selberix.ieu.member.base.export.entity.ClientInitConfigInfo;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.BaseOutDo;

@Keep
public class MtopIeuMemberConfigQueryInitConfigResponse extends BaseOutDo{
	public static transient IpChange $ipChange;

    /**
     * Null until set; callers must check it before reading the config info.
     */
    public ClientInitConfigInfo data;
	public String code;
	/**
	 * A primitive, so a response on which fail was never set reads as false.
	 */
	public boolean fail;

	public String getCode(){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "-579849678")) {
             return (String)change.ipc$dispatch("-579849678", new Object[]{this});
         }
         return code;
	}

	public boolean isFail(){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "-1461878379")) {
             return ((Boolean)change.ipc$dispatch("-1461878379", new Object[]{this})).booleanValue();
         }
         return fail;
	}

	public void setCode(String code){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "-1088227604")) {
             change.ipc$dispatch("-1088227604", new Object[]{this, code});
             return;
         }
         this.code = code;
	}

	public void setData(ClientInitConfigInfo data){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "1168576817")) {
             change.ipc$dispatch("1168576817", new Object[]{this, data});
             return;
         }
         this.data = data;
	}

	public void setFail(boolean fail){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "1667751459")) {
             change.ipc$dispatch("1667751459", new Object[]{this, Boolean.valueOf(fail)});
             return;
         }
         this.fail = fail;
	}

	public ClientInitConfigInfo getData(){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "474718481")) {
             // The dispatch result is cast to ClientInitConfigInfo, so the hook must return that
             // type or null.
             return (ClientInitConfigInfo)change.ipc$dispatch("474718481", new Object[]{this});
         }
         return data;
	}

}
