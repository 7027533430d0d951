/*
 * Maps a search entry key to a search-results URL template and label, falling back to DEFAULT_PAGE
 * when the key is null or unmatched.
 */
package com.gallafen.mall.common.enums;

/**
 * 
 * 搜索页action key值
 */
public enum SearchBtnAction {
	/**
	 * Each URL takes two %s values, the host and then a path segment. Keys are the strings "1" to
	 * "5" but not in declaration order, and EXTENDABLE_PAGE reuses the PRECHARGE_PAGE URL.
	 */
	INDEX_PAGE("1","http://%s/search/%s.html?region=index_search&position=1&p1=search","首页搜索"),
	PRECHARGE_PAGE("2","http://%s/search/%s.html?region=gamezone_submit&position=1&m=pre","首充号"),
	EXTENDABLE_PAGE("5","http://%s/search/%s.html?region=gamezone_submit&position=1&m=pre","可扩展项"),
	IOSPRECHARGE_PAGE("3","http://%s/search/%s.html?region=gamezone_submit&position=1&m=ios","苹果代充"),//苹果代充
	DEFAULT_PAGE("4","http://%s/search/%s.html?region=gamezone_submit&position=1","默认搜索");//默认
	 

	public String desc;
	public String url;
	
	public String indexPage;

	private SearchBtnAction (String indexPage,String url,String desc){
		this.indexPage = indexPage;
		this.url = url;
		this.desc = desc;
	}

	/**
	 * Never returns null: getEnum("3") gives IOSPRECHARGE_PAGE, while getEnum("6") or
	 * getEnum(null) gives DEFAULT_PAGE.
	 */
	public static SearchBtnAction getEnum(String key){  
		if(key==null){
			return DEFAULT_PAGE;
		}
		for (SearchBtnAction s : values()) {  
			if (s.getIndexPage().equals(key)) {  
				return s;  
			}  
		}  
	
		return DEFAULT_PAGE;  
	}

	public String getDesc() {
		return desc;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getIndexPage() {
		return indexPage;
	}



}
