/*
 * A Thread that POSTs a UTF-8 encoded body with a multipart/form-data content type, a time-based
 * boundary and keep-alive, using normalTimeOut for both the connect and read timeouts. run skips a
 * null or empty url and passes the bytes to getBodyStrByPostHttpUrlConnection. That method reads
 * the status and the location header and then copies the reply into a byte array. Any exception
 * there is printed and yields an empty array.
 */
package com.brivovia.base.common.http;

import android.content.Context;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

import org.apache.http.client.ClientProtocolException;

public class HttpRequest extends Thread{


	/**
	 * These values are negative, outside the range of HTTP status codes.
	 */
	public static final int ERR_NO_NEWORK = -1;
	public static final int ERR_NO_RESPONSE = -2;
	public static final int ERR_TIME_OUT = -3;
	public static final int ERR_CANCEL = -4;
	
	private static final String CLASS_NAME = "HttpRequest";
	
	protected static final String ACCEPT_ENCODING_GZIP = "gzip";
	
	protected static final String CONTENT_TYPE_JSON = "application/json";
    protected static final String HEADER_ACCEPT_ENCODING = "Accept-Encoding";
    protected static final String HEADER_CONTENT_TYPE = "content-type";
    private static final String HEADER_LOCATION = "location";
	private static final String CHARSET_UTF8 = "UTF-8";
	
	protected String userAgent = "BRIVOVIA-SWAN-SDK";
	protected Context _context = null;
	
	/**
	 * These are static and mutable, so a change applies to every instance.
	 */
	public static int normalTimeOut;
	public static int proxyTimeOut;
	
 	protected int _responseCode;
	
	private String url = null;
	private String body = null;
	
	private int _httpStatusCode = -1;
	
	static {
		// Values are in milliseconds: 10 * 1000 is 10 s and 30 * 1000 is 30 s.
		normalTimeOut = 10 * 1000;
		proxyTimeOut = 30 * 1000;
	}
	
	public HttpRequest(Context _context, String url, String body) {
		this._context = _context;
		this.url = url;
		this.body = body;
	}
	private HttpURLConnection _httpUrlConnection = null;
	private boolean _isCancel = false;
	@Override
	public void run() {
		try {
			// TextUtils.isEmpty is true for null as well as "", so either one ends the thread with
			// no request.
			if(TextUtils.isEmpty(url)){
				return ;
			}
			// A null body leads to no output stream being opened at all.
			byte[] postData = body == null ? null : body.getBytes(CHARSET_UTF8);
			this.getBodyStrByPostHttpUrlConnection(url, postData);
		} catch (ClientProtocolException e2) {
			e2.printStackTrace();
		} catch (IOException e2) {
			e2.printStackTrace();
		}
			
		
	}
	
	/**
	 * Ignores its argument and returns the shared static normalTimeOut.
	 */
	private int getTIMEOUT(Context _context){
		return normalTimeOut;
	}
	
	/**
	 * Reads 1024 bytes at a time until read returns -1. An empty stream yields a zero-length
	 * array.
	 */
	private static byte[] InputStreamTOByte(InputStream in) throws IOException{
		ByteArrayOutputStream outStream=new ByteArrayOutputStream();
		byte[] data=new byte[1024];
		int count=-1;
		while((count=in.read(data,0,1024))!=-1)  
			outStream.write(data, 0, count);  
		return outStream.toByteArray();
	}
	
	private byte[] getBodyStrByPostHttpUrlConnection(String t_url,byte[] postData) throws ClientProtocolException, IOException{
		int resStatus = -1;
		byte[] responseBuffer = new byte[]{};
		String location = "";
		try {
			URL httpUrl = new URL(t_url);
			URLConnection httpConn = httpUrl.openConnection();
			httpConn.setConnectTimeout(getTIMEOUT(_context));
			httpConn.setReadTimeout(getTIMEOUT(_context));
			// The boundary changes with the current millisecond, so calls made in different
			// milliseconds get different boundaries.
			String boundary = "----------boundaryThis_is_a_boundary_" + System.currentTimeMillis(); 
			httpConn.setRequestProperty("Content-Type", "multipart/form-data;boundary="+boundary); 
	        httpConn.setRequestProperty("Connection", "Keep-Alive"); 
			httpConn.setDoOutput(true);
			httpConn.setDoInput(true);

			// The body has to be written before getResponseCode, which sends the request; after
			// that the output stream can no longer be opened.
			if(postData != null){
				OutputStream outputStream = httpConn.getOutputStream();
				outputStream.write(postData);
				outputStream.flush();
				outputStream.close();
			}

			// For a connection that is not HTTP, resStatus stays -1, and the check below returns
			// null.
			if(httpConn instanceof HttpURLConnection){
				HttpURLConnection _httpUrlConnection=(HttpURLConnection)httpConn;
				resStatus = _httpUrlConnection.getResponseCode();
				location = _httpUrlConnection.getHeaderField(HEADER_LOCATION);
			}
			
			//redirect is posible
			if(resStatus==0){
				// Status 0 with a non-empty location returns null without reading the body.
				if(location.length()>0){
					return null;
				}
			}
			
			// getResponseCode returns -1 when the reply is not valid HTTP, and that case returns
			// null.
			if(resStatus < 0){
	            return null;
	        }
			
			// On an HTTP error status getInputStream throws, and the catch below turns that into
			// an empty array.
			InputStream inputStream = httpConn.getInputStream();
			try {
				responseBuffer = InputStreamTOByte(inputStream);
			} finally {
				inputStream.close();
			}
			
		} catch (Exception e) {
			// Every failure, timeouts included, collapses to an empty array. null comes only from
			// the early returns above.
			e.printStackTrace();
			resStatus = -1;
			responseBuffer = new byte[]{};
		}
		
		return responseBuffer;
	}

}
