/*
 * A Runnable that POSTs one string body and reports the outcome to a ResponseHandlerInterface. run
 * first checks connectivity. It then calls makeRequestWithRetries, which calls makeRequest in a
 * loop, wraps each kind of exception as an IOException cause and asks retriable, with the attempt
 * count, whether to try again. When the loop ends without success, the last cause goes to
 * sendFailureMessage as ERR_NO_RESPONSE unless the request was cancelled. Cancelling only sets an
 * atomic flag that suppresses failure callbacks; nothing here checks the flag during a connection,
 * so an in-flight request runs to completion.
 */
package com.brivovia.base.common.http;

import android.content.Context;
import android.os.Build;
import android.os.StrictMode;

import com.brivovia.base.common.util.Utils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 处理请求的工作线程
 */
public class AsyncHttpRequest implements Runnable {
	/** 日志标签 */
	private static final String TAG = "AsyncHttpRequest";
	/**
	 * Set by cancel from any thread. run and the retry loop read it to suppress failure callbacks,
	 * and isDone reads it too.
	 */
	private final AtomicBoolean isCancelled = new AtomicBoolean();
	private final Context context;
	/** 请求发送的链接 */
	private final String url;
	private final String body;
	private final ResponseHandlerInterface responseHandler;
	/**
	 * Counts failed attempts. It is incremented before each retriable check, so the first failure
	 * passes 1.
	 */
	private int executionCount;
	/**
	 * volatile so that isDone, called from another thread, sees the value written in run's finally
	 * block.
	 */
	private volatile boolean isFinished;
	
	private HttpURLConnection _httpUrlConnection = null;
	private int _httpStatusCode = -1;
	
	
	public AsyncHttpRequest(Context context, String url, String body, ResponseHandlerInterface responseHandler) {
		this.context = Utils.notNull(context, "context");
		this.url = Utils.notNull(url, "url");
		this.body = Utils.notNull(body, "body");
		this.responseHandler = Utils.notNull(responseHandler, "responseHandler");
		init();
	}
	
	
	private void init() {
		executionCount = 0;
		isFinished = false;
		isCancelled.set(false);
	}


	@Override
	public void run() {
		try {
			// With no network the handler gets ERR_NO_NEWORK and no connection is opened; the
			// finally block still marks the request finished.
			if (!Utils.isNetworkAvailable(context)) {
				responseHandler.sendFailureMessage(ResponseHandlerInterface.ERR_NO_NEWORK, ResponseHandlerInterface.HTTP_RESPONSE_STRING, new RuntimeException("NETWORK NOT AVAILABLE"));
				return;
			}
			
			makeRequestWithRetries();
			
		} catch (IOException e) {
			// Failures that reach this point are dropped once the request has been cancelled.
			if (!isCancelled()) {
				responseHandler.sendFailureMessage(ResponseHandlerInterface.ERR_NO_RESPONSE, ResponseHandlerInterface.HTTP_RESPONSE_STRING, e);
			}
		} finally {
			// Runs on every exit path, including the early no-network return, so isDone becomes
			// true once run ends.
			isFinished = true;
		}
	}
	
	private void makeRequestWithRetries() throws IOException {
		boolean retry = true;
		IOException cause = null;
		try {
			// The loop ends by return on success, by break when an IOException arrives after
			// cancellation, or when retriable refuses another attempt.
			while (retry) {
				try {
					makeRequest();
					return;
				} catch (UnknownHostException e) {
					cause = e;
					retry = retriable(++executionCount);
				} catch (SocketException e) {
					// makeRequest() throws SocketException if the task was cancelled in the meantime,
					// so it is handled the same way as other IOExceptions
					cause = e;
					retry = retriable(++executionCount);
				} catch (IOException e) {
					// Once the request is cancelled, an IOException stops the loop at once without
					// using up a retry.
					if (isCancelled()) {
						// Save the IOException in cause field only for logging
						cause = e;
						break;
					}
					cause = e;
					retry = retriable(++executionCount);
				} catch (NullPointerException e) {
					// Non-IO errors are wrapped as IOException so the single reporting path below
					// handles them the same way.
					cause = new IOException("NPE in HttpClient" + e.getMessage());
					retry = retriable(++executionCount);
				} catch (Exception e) {
					// catch anything else to ensure failure message is propagated
					cause = new IOException("Unhandled exception: " + e.getMessage());
					retry = retriable(++executionCount);
				}
			}

			// Thrown only to reach the catch just below, which reports the last cause. After a
			// cancellation break, nothing is reported.
			throw (cause);
		} catch(IOException e) {
			// This catch consumes the failure itself, so the method returns normally and run's
			// IOException handler is not reached from this path.
			if (responseHandler != null && !isCancelled()) {
				responseHandler.sendFailureMessage(ResponseHandlerInterface.ERR_NO_RESPONSE, ResponseHandlerInterface.HTTP_RESPONSE_STRING, cause);
			}
		}
		
	}
	
	
	
	private boolean retriable(int retryCount) {
		
		return false;
	}


	private void makeRequest() throws IOException {
		StrictMode.ThreadPolicy oldPolicy=null;
		URLConnection connection = null;
		OutputStreamWriter osw = null;
		BufferedReader _isr = null;
		try {
			URL requestUrl = new URL(url);
			// StrictMode exists from API level 9, hence the guard. The current policy is saved so
			// that both exit paths can restore it.
			if(Build.VERSION.SDK_INT>=9){
				oldPolicy = StrictMode.getThreadPolicy();
				// permitAll turns off every thread-policy check on this thread while the request
				// runs.
				StrictMode.ThreadPolicy newPolicy= new StrictMode.ThreadPolicy.Builder().permitAll().build();
				StrictMode.setThreadPolicy(newPolicy);
			}
			connection = requestUrl.openConnection();
			connection.setDoInput(true);
			connection.setDoOutput(true);
			connection.connect();
			
			// No charset is given, so the body is encoded with the platform default charset.
			osw = new OutputStreamWriter(connection.getOutputStream());

			osw.write(body);
			osw.flush();
			
			if(connection instanceof HttpURLConnection) {
				_httpUrlConnection = (HttpURLConnection) connection;
			}
			// For an HttpURLConnection, getInputStream throws IOException on an error status, and
			// that exception goes to the retry loop.
			_isr = new BufferedReader(new InputStreamReader(connection.getInputStream()));
			String line;
			// This local shadows the body field. The field was already written out above.
			StringBuilder body = new StringBuilder();
			// readLine drops line terminators, so a reply "{\n}" arrives as "{}".
			while((line = _isr.readLine()) != null) {
				body.append(line);
			}
			// For JsonResponseHandler, text that does not parse as JSON becomes a failure with
			// ERR_SERVICE_ERROR instead of a success.
			responseHandler.sendSuccessMessage(200, body.toString());
		
			if(Build.VERSION.SDK_INT>=9){
				StrictMode.setThreadPolicy(oldPolicy);
			}
		
		} catch (MalformedURLException e) {
			// A malformed URL is reported here, and the method returns normally, so the retry loop
			// treats it as done and makes no further attempt.
			responseHandler.sendFailureMessage(ResponseHandlerInterface.ERR_NO_RESPONSE, ResponseHandlerInterface.HTTP_RESPONSE_STRING, e);
		} finally {
			// Each close is guarded on its own, so a failure closing one stream still lets the
			// others close and the policy be restored.
			if (osw != null) {
				try {
					osw.close();
				} catch (IOException ignored) {
				}
			}
			if (_isr != null) {
				try {
					_isr.close();
				} catch (IOException ignored) {
				}
			}
			if (connection instanceof HttpURLConnection) {
				((HttpURLConnection) connection).disconnect();
			}
			// Restores the policy on the failure path as well; on success it was already restored
			// above.
			if (Build.VERSION.SDK_INT >= 9 && oldPolicy != null) {
				StrictMode.setThreadPolicy(oldPolicy);
			}
		}
	}
	
	private static byte[] InputStreamTOByte(InputStream in) throws IOException{
		ByteArrayOutputStream outStream=new ByteArrayOutputStream();
		byte[] data=new byte[1024];
		int count=-1;
		while((count=in.read(data,0,1024))!=-1)  
			outStream.write(data, 0, count);  
		return outStream.toByteArray();
	}	
	
	/**
	 * 判断是否被取消了
	 */
	public boolean isCancelled() {
		return isCancelled.get();
	}

	/**
	 * Sets the flag and reads it back. Only init clears the flag, and only from the constructor,
	 * so this returns true.
	 */
	public boolean cancel() {
		isCancelled.set(true);
		return isCancelled();
	}


	/**
	 * True as soon as cancel is called, even while run is still working, or once run has finished.
	 */
	public boolean isDone() {
		return isCancelled() || isFinished;
	}
	
	
}
