/*
 * Describes one call to mtop.ieu.member.account.updateUserNick at version 1.0. Its payload is one
 * string in updateUserNickRequestDO rather than in a field named requestDTO, so code that fills
 * these request objects must use this class's own setter. The API name, the version and both flags
 * can be changed through setters, and NEED_ECODE and NEED_SESSION start false. Every accessor
 * first checks the shared $ipChange hook with AndroidInstantRuntime.support. When the hook accepts
 * that accessor's key, the accessor forwards this and any argument to ipc$dispatch and returns
 * without touching the field.
 */
package cn.selberix.ieu.member.service.mtop;

import androidx.annotation.Keep;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

@Keep
public class MtopIeuMemberAccountUpdateUserNickRequest implements IMTOPDataObject{
	/**
	 * Static and shared: one assignment changes the behaviour of every accessor on every instance.
	 */
	public static transient IpChange $ipChange;

    public String API_NAME ="mtop.ieu.member.account.updateUserNick";
	public String VERSION = "1.0";
	public boolean NEED_ECODE=false;
	public boolean NEED_SESSION=false;
	/**
	 * Null until setUpdateUserNickRequestDO or a direct write fills it; nothing here checks for
	 * null or empty.
	 */
	public String updateUserNickRequestDO=null;

	public String getAPI_NAME(){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "965477849")) {
             return (String)change.ipc$dispatch("965477849", new Object[]{this});
         }
         return API_NAME;
	}

	public String getUpdateUserNickRequestDO(){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "348480368")) {
             return (String)change.ipc$dispatch("348480368", new Object[]{this});
         }
         return updateUserNickRequestDO;
	}

	public String getVERSION(){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "-1493264283")) {
             return (String)change.ipc$dispatch("-1493264283", new Object[]{this});
         }
         return VERSION;
	}

	public boolean isNEED_ECODE(){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "475585326")) {
             return ((Boolean)change.ipc$dispatch("475585326", new Object[]{this})).booleanValue();
         }
         return NEED_ECODE;
	}

	public boolean isNEED_SESSION(){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "-1339616214")) {
             return ((Boolean)change.ipc$dispatch("-1339616214", new Object[]{this})).booleanValue();
         }
         return NEED_SESSION;
	}

	/**
	 * Replaces the API name for this instance only, since API_NAME is an instance field.
	 */
	public void setAPI_NAME(String API_NAME){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "-17285595")) {
             change.ipc$dispatch("-17285595", new Object[]{this, API_NAME});
             return;
         }
         this.API_NAME = API_NAME;
	}

	public void setNEED_ECODE(boolean NEED_ECODE){
         IpChange change = $ipChange;
         // The boolean argument is boxed with Boolean.valueOf because ipc$dispatch takes an Object
         // array.
         if (AndroidInstantRuntime.support(change, "878716722")) {
             change.ipc$dispatch("878716722", new Object[]{this, Boolean.valueOf(NEED_ECODE)});
             return;
         }
         this.NEED_ECODE = NEED_ECODE;
	}

	public void setNEED_SESSION(boolean NEED_SESSION){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "650615734")) {
             change.ipc$dispatch("650615734", new Object[]{this, Boolean.valueOf(NEED_SESSION)});
             return;
         }
         this.NEED_SESSION = NEED_SESSION;
	}

	public void setUpdateUserNickRequestDO(String updateUserNickRequestDO){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "-1436459002")) {
             change.ipc$dispatch("-1436459002", new Object[]{this, updateUserNickRequestDO});
             return;
         }
         this.updateUserNickRequestDO = updateUserNickRequestDO;
	}

	public void setVERSION(String VERSION){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "-662806095")) {
             change.ipc$dispatch("-662806095", new Object[]{this, VERSION});
             return;
         }
         this.VERSION = VERSION;
	}

}
