/*
 * Names the HTTP request methods, OPTIONS included.
 */
package cn.gardero.oss.sdk.common;

public enum HttpMethod {

	DELETE,
	GET,
	HEAD,
	POST,
	PUT,
    OPTIONS
}
