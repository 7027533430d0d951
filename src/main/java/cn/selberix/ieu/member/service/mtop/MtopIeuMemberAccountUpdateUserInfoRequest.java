/*
 * Describes one call to mtop.ieu.member.account.updateUserInfo at version 1.0, with the request
 * body held in requestDTO as one string. Callers set requestDTO, and optionally the API name, the
 * version or the NEED_ECODE and NEED_SESSION flags. They then hand the object to the mtopsdk
 * request path as an IMTOPDataObject. Each accessor first asks AndroidInstantRuntime.support
 * whether the shared $ipChange hook takes over that accessor's key. If it does, ipc$dispatch
 * receives this plus any argument, and the accessor returns without touching the field.
 */
package cn.selberix.ieu.member.service.mtop;

import androidx.annotation.Keep;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

@Keep
public class MtopIeuMemberAccountUpdateUserInfoRequest implements IMTOPDataObject{
	/**
	 * Shared by all instances; each accessor reads it into a local once, so the support check and
	 * the dispatch use the same hook value.
	 */
	public static transient IpChange $ipChange;

    /**
     * API_NAME and VERSION are public and not final, so a setter or a direct write can point this
     * object at another API or version.
     */
    public String API_NAME ="mtop.ieu.member.account.updateUserInfo";
	public String VERSION = "1.0";
	public boolean NEED_ECODE=false;
	public boolean NEED_SESSION=false;
	/**
	 * Starts null and is never checked here, so a caller that skips setRequestDTO leaves the
	 * payload null.
	 */
	public String requestDTO=null;

	public String getAPI_NAME(){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "-799053586")) {
             return (String)change.ipc$dispatch("-799053586", new Object[]{this});
         }
         return API_NAME;
	}

	public String getRequestDTO(){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "123835246")) {
             return (String)change.ipc$dispatch("123835246", new Object[]{this});
         }
         return requestDTO;
	}

	public String getVERSION(){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "-1688731984")) {
             return (String)change.ipc$dispatch("-1688731984", new Object[]{this});
         }
         return VERSION;
	}

	public boolean isNEED_ECODE(){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "-1254684605")) {
             return ((Boolean)change.ipc$dispatch("-1254684605", new Object[]{this})).booleanValue();
         }
         return NEED_ECODE;
	}

	public boolean isNEED_SESSION(){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "-1976676353")) {
             return ((Boolean)change.ipc$dispatch("-1976676353", new Object[]{this})).booleanValue();
         }
         return NEED_SESSION;
	}

	public void setAPI_NAME(String API_NAME){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "1116814768")) {
             change.ipc$dispatch("1116814768", new Object[]{this, API_NAME});
             return;
         }
         this.API_NAME = API_NAME;
	}

	public void setNEED_ECODE(boolean NEED_ECODE){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "241656583")) {
             change.ipc$dispatch("241656583", new Object[]{this, Boolean.valueOf(NEED_ECODE)});
             return;
         }
         this.NEED_ECODE = NEED_ECODE;
	}

	public void setNEED_SESSION(boolean NEED_SESSION){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "-1678821813")) {
             change.ipc$dispatch("-1678821813", new Object[]{this, Boolean.valueOf(NEED_SESSION)});
             return;
         }
         this.NEED_SESSION = NEED_SESSION;
	}

	public void setRequestDTO(String requestDTO){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "1729009200")) {
             change.ipc$dispatch("1729009200", new Object[]{this, requestDTO});
             return;
         }
         this.requestDTO = requestDTO;
	}

	public void setVERSION(String VERSION){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "1867629766")) {
             change.ipc$dispatch("1867629766", new Object[]{this, VERSION});
             return;
         }
         this.VERSION = VERSION;
	}

}
