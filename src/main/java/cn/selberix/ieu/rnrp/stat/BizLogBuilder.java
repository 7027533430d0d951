/*
 * Shared constants for business logging: a log tag, millisecond time units, and the key names used
 * in log entries. It also holds two static slots for the persistence and report objects, which
 * every user of the class shares.
 */
package cn.selberix.ieu.rnrp.stat;

public class BizLogBuilder {
	public static final String TAG = "RN-Sdk";

	/**
	 * 7L makes this a long multiplication: 7 * 86,400,000 = 604,800,000 ms. Referring to the later
	 * TIME_DAY_MILLIS is legal because it is a compile-time constant.
	 */
	public long mLogExpiredTimeMillis = 7L * TIME_DAY_MILLIS;
	public static final int TIME_SECOND_MILLIS = 1000;
	public static final int TIME_MINUTE_MILLIS = TIME_SECOND_MILLIS * 60;
	public static final int TIME_HOUR_MILLIS = TIME_MINUTE_MILLIS * 60;
	/**
	 * 1000 * 60 * 60 * 24 = 86,400,000; the week value, 604,800,000, still fits in an int, but
	 * larger multiples would overflow without a long.
	 */
	public static final int TIME_DAY_MILLIS = TIME_HOUR_MILLIS * 24;
	public static final int TIME_WEEK_MILLIS = TIME_DAY_MILLIS * 7;

	public static final String KEY_SCENE_ID = "sceneId";
	public static final String KEY_PAGE = "page";
	public static final String KEY_MODULE = "module";
	public static final String KEY_ELEMENT_NAME = "column_element_name";
	public static final String KEY_COLUMN_NAME = "column_name";
	public static final String KEY_COLUMN = "column";
	public static final String KEY_RESULT = "result";
	public static final String KEY_COST_TIME = "duration";
	public static final String KEY_APP_KEY = "appKey";
	public static final String KEY_BIZ_ID = "bizId";
	public static final String KEY_FROM = "from";
	public static final String KEY_SUCCESS = "success";
	public static final String KEY_COLUMN_POSITION = "column_position";
	public static final String KEY_TARGET_BIZ_ID = "targetBizId";
	public static final String KEY_SESSION_ID = "sessionId";
	public static final String KEY_TRACE_ID = "traceId";

	/**
	 * Nine generic keys "a1" to "a9"; the code here gives them no fixed meaning.
	 */
	public static final String KEY_1 = "a1";
	public static final String KEY_2 = "a2";
	public static final String KEY_3 = "a3";
	public static final String KEY_4 = "a4";
	public static final String KEY_5 = "a5";
	public static final String KEY_6 = "a6";
	public static final String KEY_7 = "a7";
	public static final String KEY_8 = "a8";
	public static final String KEY_9 = "a9";

	/**
	 * Keys with the "ac" prefix, or "msg", "code" and "ct", for action-style entries, kept
	 * separate from the page and column keys above.
	 */
	public static final String KEY_AC_ACTION = "action";
	public static final String KEY_AC_MESSAGE = "msg";
	public static final String KEY_AC_CODE = "code";
	public static final String KEY_AC_COLUMN = "ac_column";
	public static final String KEY_AC_ELEMENT = "ac_element";
	public static final String KEY_AC_FROM = "ac_from";
	public static final String KEY_AC_TIME = "ct";
	public static final String KEY_AC_SESSION_ID = "ac_session_id";



	/**
	 * Static and therefore global to the process; both stay null until assigned.
	 */
	public static DefaultRalviTixDao mRalviTixPersist;
	public static IAbLogReport mRalviTixReport;
}
