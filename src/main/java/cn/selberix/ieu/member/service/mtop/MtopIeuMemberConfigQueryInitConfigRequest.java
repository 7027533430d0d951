/*
 * Describes one call to mtop.ieu.member.config.queryInitConfig at version 1.0, with its input held
 * as one string in initConfigRequestDTO. The caller fills that string and may change the API name,
 * the version, NEED_ECODE or NEED_SESSION through setters. The object then goes to the mtopsdk
 * request path as an IMTOPDataObject. Every accessor first hands the call to the shared $ipChange
 * hook when AndroidInstantRuntime.support accepts that accessor's key, passing this plus any
 * argument to ipc$dispatch. It then returns without touching the field.
 */
package cn.selberix.ieu.member.service.mtop;

import androidx.annotation.Keep;

import com.android.alibaba.ip.runtime.AndroidInstantRuntime;
import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

@Keep
public class MtopIeuMemberConfigQueryInitConfigRequest implements IMTOPDataObject{
	/**
	 * One static hook serves all instances; each accessor copies it to a local before the check,
	 * so the check and the dispatch see one value.
	 */
	public static transient IpChange $ipChange;

    public String API_NAME ="mtop.ieu.member.config.queryInitConfig";
	public String VERSION = "1.0";
	/**
	 * Both flags default to false and are plain public fields, so a direct write changes them
	 * without passing through the hook.
	 */
	public boolean NEED_ECODE=false;
	public boolean NEED_SESSION=false;
	/**
	 * Null until setInitConfigRequestDTO or a direct write supplies the payload string.
	 */
	public String initConfigRequestDTO=null;

	public String getAPI_NAME(){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "-312062491")) {
             return (String)change.ipc$dispatch("-312062491", new Object[]{this});
         }
         return API_NAME;
	}

	/**
	 * Returns the payload as stored, null included; no parsing happens here.
	 */
	public String getInitConfigRequestDTO(){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "654349111")) {
             return (String)change.ipc$dispatch("654349111", new Object[]{this});
         }
         return initConfigRequestDTO;
	}

	public String getVERSION(){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "1375018713")) {
             return (String)change.ipc$dispatch("1375018713", new Object[]{this});
         }
         return VERSION;
	}

	public boolean isNEED_ECODE(){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "201112378")) {
             return ((Boolean)change.ipc$dispatch("201112378", new Object[]{this})).booleanValue();
         }
         return NEED_ECODE;
	}

	public boolean isNEED_SESSION(){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "1179853110")) {
             return ((Boolean)change.ipc$dispatch("1179853110", new Object[]{this})).booleanValue();
         }
         return NEED_SESSION;
	}

	public void setAPI_NAME(String API_NAME){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "-966330471")) {
             change.ipc$dispatch("-966330471", new Object[]{this, API_NAME});
             return;
         }
         this.API_NAME = API_NAME;
	}

	public void setInitConfigRequestDTO(String initConfigRequestDTO){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "-2132324729")) {
             change.ipc$dispatch("-2132324729", new Object[]{this, initConfigRequestDTO});
             return;
         }
         this.initConfigRequestDTO = initConfigRequestDTO;
	}

	public void setNEED_ECODE(boolean NEED_ECODE){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "-896781250")) {
             change.ipc$dispatch("-896781250", new Object[]{this, Boolean.valueOf(NEED_ECODE)});
             return;
         }
         this.NEED_ECODE = NEED_ECODE;
	}

	public void setNEED_SESSION(boolean NEED_SESSION){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "-500918846")) {
             change.ipc$dispatch("-500918846", new Object[]{this, Boolean.valueOf(NEED_SESSION)});
             return;
         }
         this.NEED_SESSION = NEED_SESSION;
	}

	public void setVERSION(String VERSION){
         IpChange change = $ipChange;
         if (AndroidInstantRuntime.support(change, "-1940346435")) {
             change.ipc$dispatch("-1940346435", new Object[]{this, VERSION});
             return;
         }
         this.VERSION = VERSION;
	}

}
