/*
 * Holds the parameters of one call to the mtop.ieu.member.account.updateUserGender API at version
 * 1.0, as a plain mutable data object that the mtopsdk request path can read. A caller fills
 * requestDTO with a single string payload, and may change the API name, the version or the two
 * flags through setters before sending. Every accessor first checks the shared $ipChange hook.
 * When AndroidInstantRuntime.support accepts that hook for the accessor's key, the call goes to
 * ipc$dispatch with this and any argument, and the field is neither read nor written. The fields
 * are public, so direct access skips that hook.
 */
package cn.selberix.ieu.member.service.mtop;

import androidx.annotation.Keep;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

@Keep
public class MtopIeuMemberAccountUpdateUserGenderRequest implements IMTOPDataObject{
	/**
	 * Static, so one value is shared by every instance and checked by every accessor; nothing
	 * shown here assigns it.
	 */
	public static transient IpChange $ipChange;

    public String API_NAME ="mtop.ieu.member.account.updateUserGender";
	public String VERSION = "1.0";
	public boolean NEED_ECODE=false;
	public boolean NEED_SESSION=false;
	/**
	 * Stays null until setRequestDTO or a direct write supplies the payload string; nothing here
	 * checks it.
	 */
	public String requestDTO=null;

	public String getAPI_NAME(){
         IpChange change = $ipChange;
         // In a getter the dispatch result is cast to the return type, so the hook must return a
         // String here or the cast throws ClassCastException.
         if (AndroidInstantRuntime.support(change, "-137614789")) {
             return (String)change.ipc$dispatch("-137614789", new Object[]{this});
         }
         return API_NAME;
	}

	public String getRequestDTO(){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "111359355")) {
             return (String)change.ipc$dispatch("111359355", new Object[]{this});
         }
         return requestDTO;
	}

	public String getVERSION(){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "-2083037245")) {
             return (String)change.ipc$dispatch("-2083037245", new Object[]{this});
         }
         return VERSION;
	}

	public boolean isNEED_ECODE(){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "-1595800688")) {
             return ((Boolean)change.ipc$dispatch("-1595800688", new Object[]{this})).booleanValue();
         }
         return NEED_ECODE;
	}

	public boolean isNEED_SESSION(){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "923249676")) {
             return ((Boolean)change.ipc$dispatch("923249676", new Object[]{this})).booleanValue();
         }
         return NEED_SESSION;
	}

	public void setAPI_NAME(String API_NAME){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "146580995")) {
             change.ipc$dispatch("146580995", new Object[]{this, API_NAME});
             return;
         }
         this.API_NAME = API_NAME;
	}

	public void setNEED_ECODE(boolean NEED_ECODE){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "-1153384684")) {
             change.ipc$dispatch("-1153384684", new Object[]{this, Boolean.valueOf(NEED_ECODE)});
             return;
         }
         this.NEED_ECODE = NEED_ECODE;
	}

	public void setNEED_SESSION(boolean NEED_SESSION){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "2011284248")) {
             change.ipc$dispatch("2011284248", new Object[]{this, Boolean.valueOf(NEED_SESSION)});
             return;
         }
         this.NEED_SESSION = NEED_SESSION;
	}

	public void setRequestDTO(String requestDTO){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "1342256579")) {
             change.ipc$dispatch("1342256579", new Object[]{this, requestDTO});
             return;
         }
         this.requestDTO = requestDTO;
	}

	public void setVERSION(String VERSION){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "-1765898733")) {
             change.ipc$dispatch("-1765898733", new Object[]{this, VERSION});
             return;
         }
         this.VERSION = VERSION;
	}

}
