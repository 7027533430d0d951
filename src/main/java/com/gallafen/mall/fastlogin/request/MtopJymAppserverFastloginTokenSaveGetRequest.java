/*
 * Request object for the token.save.get MTOP call, which carries a gameToken string and an
 * orderCode as its two parameters. The API name, version and ecode and session flags are instance
 * fields with the defaults shown, and both parameters start null until their setters run.
 */
package com.gallafen.mall.fastlogin.request;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class MtopJymAppserverFastloginTokenSaveGetRequest implements IMTOPDataObject {
	// 接口类型
    private String API_NAME = "mtop.jym.appserver.fastlogin.token.save.get";
    // 版本号
    private String VERSION = "1.0";
    // 是否需要ecode
    private boolean NEED_ECODE = false;
    // 是否需要session
    private boolean NEED_SESSION = true;
    // 请求参数
    	private java.lang.String gameToken = null;
    	
    	/**
    	 * Has the same orderCode parameter as the token fetch request.
    	 */
    	private java.lang.String orderCode = null;
    
    public String getAPI_NAME() {
    		return this.API_NAME;
    }
    
    	/**
    	 * gameToken is a plain string, not a FastLogin, so a caller has to serialise any
    	 * structured token before setting it.
    	 */
    	public String  getGameToken() {
		return this.gameToken;
	}
    	
    	public String  getOrderCode() {
		return this.orderCode;
	}
    
    public String getVERSION() {
    		return this.VERSION;
    }
    
    public boolean isNEED_ECODE() {
    		return this.NEED_ECODE;
    }
    
    public boolean isNEED_SESSION() {
    		return this.NEED_SESSION;
    }
    
    /**
     * The setters change the API name, version or flags for this instance only, and each new
     * instance starts again from the defaults above.
     */
    public void setAPI_NAME(String API_NAME){
    		this.API_NAME = API_NAME;
    }
    
    public void setNEED_ECODE(boolean NEED_ECODE){
    		this.NEED_ECODE = NEED_ECODE;
    }
    
    public void setNEED_SESSION(boolean NEED_SESSION){
    		this.NEED_SESSION = NEED_SESSION;
    }
    
    	public  void setGameToken(String gameToken){
		this.gameToken = gameToken;
	}
    	
    	public  void setOrderCode(String orderCode){
		this.orderCode = orderCode;
	}
    	
    public void setVERSION(String VERSION){
    		this.VERSION = VERSION;
    }
}
