package com.brivovia.base.common.http;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.r2.diablo.arch.library.base.log.Logger;

import org.json.JSONObject;

/**
 * 处理从服务端返回的JSONObject类型数据
 */
public abstract class JsonResponseHandler implements ResponseHandlerInterface {
	
	private static String TAG = JsonResponseHandler.class.getSimpleName();
	
	protected static final int SUCCESS_MESSAGE = 0;
	protected static final int FAILURE_MESSAGE = 1;
	
	private MessageHandler handler = null;
	
	public JsonResponseHandler() {
		try {
			// The handler binds to the looper of the constructing thread, or to the main looper
			// if that thread has none. If constructing it throws, the error is logged and handler
			// stays null.
			handler = new MessageHandler(this);
		} catch (Exception e) {
			Logger.error(TAG, e, "create MessageHandler error");
		}
	}
	
	/**
	 * 消息处理的Handler
	 */
	private class MessageHandler extends Handler {
		
		private JsonResponseHandler jsonResponseHandler;
		
		public MessageHandler(JsonResponseHandler jsonResponseHandler) {
			// Callbacks therefore run on the thread that created this object (or the main thread
			// if it has no looper), not on the network thread.
			super(Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper());
			this.jsonResponseHandler = jsonResponseHandler;
		}
		
		/**
		 * 处理各种SuccessMessage和FailureMessage
		 */
		@Override
		public void handleMessage(Message msg) {
			try {
				Object response;
				switch (msg.what) {
					case SUCCESS_MESSAGE:
						response = msg.obj;
						if (response != null) {
							// Payload layout is [JSONObject, Integer status, String body] for
							// success, with a Throwable added at index 3 for failure. Both send
							// methods must keep this layout.
							Object[] res = (Object[]) response;
							jsonResponseHandler.onSuccess((JSONObject) res[0], ((Integer) res[1]).intValue(), (String) res[2]);
						}
						break;
					case FAILURE_MESSAGE:
						response = msg.obj;
						if (response != null) {
							Object[] res = (Object[]) response;
							jsonResponseHandler.onFailure((JSONObject) res[0], ((Integer) res[1]).intValue(), (String) res[2], (Throwable) res[3]);
						}
						break;
				}
			} catch (Throwable t) {
				onUserException(t);
			}
		}
		
		/**
		 * 处理Message时发生异常
		 */
		public void onUserException(Throwable tr) {
			Logger.error(TAG, tr, "User-space exception detected!");
		}
		
		/**
		 * 获取Message
		 */
		public Message obtainMsg(int what, Object obj) {
			// Message.obtain takes a pooled message and targets this handler.
			return Message.obtain(this, what, obj);
		}
	}
	
	@Override
	public void sendSuccessMessage(int statusCode, String responseString) {
		try {
			// Parsing runs on the sender's thread. A body that is not a JSON object becomes an
			// ERR_SERVICE_ERROR failure, and the original text is not passed on.
			JSONObject jsonResponse = new JSONObject(responseString);
			Message msg = handler.obtainMsg(SUCCESS_MESSAGE, new Object[] {jsonResponse, Integer.valueOf(statusCode), responseString});
			handler.sendMessage(msg);
		} catch (Exception e) {
			sendFailureMessage(ResponseHandlerInterface.ERR_SERVICE_ERROR, ResponseHandlerInterface.HTTP_RESPONSE_STRING, new RuntimeException("JSON Parse Exception"));
		}
	}
	
	@Override
	public void sendFailureMessage(int errCode, String responseBody, Throwable error) {
		// The JSON slot is always null for failures.
		Message msg = handler.obtainMsg(FAILURE_MESSAGE, new Object[] {null, Integer.valueOf(errCode), responseBody, error});
		handler.sendMessage(msg);
	}
	
	/**
	 * 处理请求成功的数据
	 */
	protected abstract void onSuccess(JSONObject jsonResponse, int statusCode, String responseBody);
	/**
	 * 处理请求中的出错
	 */
	protected abstract void onFailure(JSONObject jsonErrResponse, int errCode, String responseBody, Throwable error);
}
