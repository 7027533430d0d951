/*
 * Holds the UCSDKKEY constant, a public one-element string array.
 */
package com.gallafen.mall.third.windvane;

public class WindVaneContants {

	public static final String[] UCSDKKEY = { "WsipDVBzkBZo96RiGj3nJJZiKMXN0M2PCDWMvxRsLDbdK3EDR65sKN5+KMGMkQbhuZQohm5Z4n2g0K3nRtoP7A==" };
}
