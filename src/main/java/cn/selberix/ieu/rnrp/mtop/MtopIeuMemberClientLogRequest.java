/*
 * Request data object for the "mtop.ieu.member.client.log" call at version "1.0", asking for
 * neither an ecode nor a session. It carries the client log payload as a single string, and every
 * field is public with a matching getter and setter.
 */
package cn.selberix.ieu.rnrp.mtop;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopIeuMemberClientLogRequest implements IMTOPDataObject {
	public String API_NAME = "mtop.ieu.member.client.log" ;

	public String VERSION = "1.0";

	public boolean NEED_ECODE = false;

	public boolean NEED_SESSION = false;

	/**
	 * The payload is already text here, so it must be serialized before it is set; it stays null
	 * until set.
	 */
	public String clientLogRequestDTO = null;

	public String getAPI_NAME() {
		return API_NAME;
	}

	public String getClientLogRequestDTO() {
		return clientLogRequestDTO;
	}

	public String getVERSION() {
		return VERSION;
	}

	public boolean isNEED_ECODE() {
		return NEED_ECODE;
	}

	public boolean isNEED_SESSION() {
		return NEED_SESSION;
	}

	public void setAPI_NAME(String API_NAME) {
		this.API_NAME = API_NAME;
	}

	public void setClientLogRequestDTO(String clientLogRequestDTO) {
		this.clientLogRequestDTO = clientLogRequestDTO;
	}

	public void setNEED_ECODE(boolean NEED_ECODE) {
		this.NEED_ECODE = NEED_ECODE;
	}

	public void setNEED_SESSION(boolean NEED_SESSION) {
		this.NEED_SESSION = NEED_SESSION;
	}

	public void setVERSION(String VERSION) {
		this.VERSION = VERSION;
	}

}
