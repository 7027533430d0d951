/* Stand-in for the live SDK (taolive, not served): marker of a request object: its public fields API_NAME, VERSION, NEED_ECODE, NEED_SESSION name the api and the rest are its parameters. */
package com.taobao.taolive.sdk.adapter.network;

public interface INetDataObject {
}
