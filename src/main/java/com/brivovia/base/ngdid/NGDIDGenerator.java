/*
 * A process-wide singleton that hands out an identifier, taken from NGDIDStroage or requested
 * through NGDIDRequestTask. init must succeed first. It stores the context, app name, version and
 * server URL, and sets the state to FINISH when storage already holds a value. requestNGDID
 * answers at once in FINISH and refuses while REQUESTING. Otherwise it starts a request whose
 * handler saves a non-empty ngdid and moves to FINISH, or else moves to ERROR. The one stored
 * callback is called once and then cleared, and ERROR allows a new request.
 */
package com.brivovia.base.ngdid;

import android.content.Context;

import com.brivovia.base.common.http.JsonResponseHandler;

import org.json.JSONObject;

public class NGDIDGenerator {
	private static final String TAG = "NGDIDGenerator";
	
	private static NGDIDGenerator mInstance;

	private Context mContext = null;
	private String mServerBaseUrl;
	private String mAppName;
	private String mAppVer;
	/**
	 * volatile so that a state written by the response handler's thread is seen by callers of
	 * requestNGDID.
	 */
	private volatile NGDID_REQUEST_STATE mNGDIDState = NGDID_REQUEST_STATE.NGDID_REQUEST_STATE_UNKNOWN;
	private ICallback mCallback;

	public interface ICallback {
		public void onGenerateFinished(String ngdid);

		public void onGenerateError(int type, int errcode, String message);
	}

	private NGDIDGenerator() {
	}

	public static NGDIDGenerator getInstance() {
		if (mInstance == null) {
			synchronized (NGDIDGenerator.class) {
				if (mInstance == null) {
					mInstance = new NGDIDGenerator();
				}
			}
		}
		return mInstance;
	}

	public boolean init(Context context, String appName, String appVer,
			String serverBaseUrl) {
		// Any null or empty argument makes init return false and leaves the earlier values in
		// place.
		if (null == context || (null == appName || 0 == appName.length())
				|| (null == appVer || 0 == appVer.length())
				|| (null == serverBaseUrl || 0 == serverBaseUrl.length())) {
			return false;
		}

		mContext = context;
		mAppName = appName;
		mAppVer = appVer;
		mServerBaseUrl = serverBaseUrl;

		// Reading storage may load the config files from external storage on the calling thread.
		if (!NGDIDStroage.getInstance().get().isEmpty()) {
			// 完成
			mNGDIDState = NGDID_REQUEST_STATE.NGDID_REQUEST_STATE_FINISH;
		} else {
			mNGDIDState = NGDID_REQUEST_STATE.NGDID_REQUEST_STATE_UNKNOWN;
		}

		return true;
	}

	/**
	 * 如果请求发送成功了返回true
	 * */
	public boolean requestNGDID(ICallback callback) {
		// A null callback or a request already in flight returns false. A caller arriving during
		// REQUESTING is not queued.
		if (null == callback
				|| mNGDIDState == NGDID_REQUEST_STATE.NGDID_REQUEST_STATE_REQUESTING) {
			return false;
		}

		// Replaces any earlier callback, so only the latest one is notified.
		mCallback = callback;

		if (mNGDIDState == NGDID_REQUEST_STATE.NGDID_REQUEST_STATE_FINISH) {
			if (null != mCallback) {
				// Called synchronously on the caller's thread with the stored value.
				mCallback.onGenerateFinished(NGDIDStroage.getInstance().get());
			}
			return true;
		}
		
		// The state is set before the task starts, so a call arriving in the meantime is refused.
		mNGDIDState = NGDID_REQUEST_STATE.NGDID_REQUEST_STATE_REQUESTING;
		NGDIDRequestTask task = new NGDIDRequestTask();
		// The handler is built here, so its callbacks run on this thread's looper, or on the main
		// looper if this thread has none.
		task.execute(mContext, new JsonResponseHandler() {
			@Override
			public void onSuccess(JSONObject jsonResponse, int statusCode,
					String responseBody) {
				if (null == jsonResponse) {
					return;
				}

				// optString with a null fallback gives null for a missing key. Both a missing and
				// an empty ngdid lead to ERROR, with type 0 and the status code as errcode.
				String ngdid = jsonResponse.optString("ngdid", null);
				if (null == ngdid || 0 == ngdid.length()) {
					mNGDIDState = NGDID_REQUEST_STATE.NGDID_REQUEST_STATE_ERROR;
					if (null != mCallback) {
						mCallback.onGenerateError(0, statusCode, responseBody);
						mCallback = null;
					}
				} else {
					// The callback receives the value whatever save returns.
					NGDIDStroage.getInstance().save(ngdid);
					mNGDIDState = NGDID_REQUEST_STATE.NGDID_REQUEST_STATE_FINISH;
					if (null != mCallback) {
						mCallback.onGenerateFinished(ngdid);
						mCallback = null;
					}
				}
			}

			@Override
			public void onFailure(JSONObject jsonErrResponse, int errCode,
					String responseBody, Throwable error) {
				// Also type 0 here; errcode is the handler's code, such as ERR_NO_NEWORK or
				// ERR_NO_RESPONSE.
				mNGDIDState = NGDID_REQUEST_STATE.NGDID_REQUEST_STATE_ERROR;
				if (null != mCallback) {
					mCallback.onGenerateError(0, errCode, responseBody);
					mCallback = null;
				}
			}
		});

		return true;
	}

	public String getNGDID() {
		return NGDIDStroage.getInstance().get();
	}

	public void clear() {
		// Empties storage and its cache, and leaves mNGDIDState unchanged.
		NGDIDStroage.getInstance().clear();
	}

	public void uninit() {

	}

	// -----------------------------------------
	// inner function

	public Context getContext() {
		// NGDIDRequestTask reads this through the singleton. It is null until init succeeds.
		return mContext;
	}

	public String getServerBaseUrl() {
		return mServerBaseUrl;
	}

	public String getAppName() {
		return mAppName;
	}

	public String getAppVer() {
		return mAppVer;
	}

	// -----------------------------------------
	// internal class
	private enum NGDID_REQUEST_STATE {
		NGDID_REQUEST_STATE_UNKNOWN, NGDID_REQUEST_STATE_REQUESTING, NGDID_REQUEST_STATE_FINISH, NGDID_REQUEST_STATE_ERROR
	}
}
