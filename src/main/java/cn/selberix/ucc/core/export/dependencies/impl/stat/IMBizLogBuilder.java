/*
 * Builds one statistics log record, maps its field keys onto a shared set of names, and hands it
 * to StatManager. A builder is created for a target file and an action, and fields are added
 * through addField or addFields. commitOrSchedule then posts work to StatManager that either
 * commits the record or fills base fields and uploads it, depending on an ad_ action prefix.
 * Before sending, fillBaseFields adds the time, a session id, network, app and device identifiers,
 * cached device parameters and then a unique log id. commonParams, beforeCommitListener and the
 * session id are static and shared by every builder.
 */
package cn.selberix.ucc.core.export.dependencies.impl.stat;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.Display;

import sdk.base.conn.core.export.impl.stat.log.DeviceUtils;
import cn.selberix.ucc.core.export.dependencies.impl.stat.LogData;
import app.network.state.NetworkStateHelper;
import sdk.base.conn.core.export.impl.stat.log.RootTracker;
import sdk.base.conn.core.export.impl.stat.log.StatManager;
import client.sdk.core.util.config.ReceiverConfig;
import com.r2.diablo.arch.library.base.log.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public class IMBizLogBuilder {

	/**
	 * 默认的提交策略
	 */
	public static final CommitStrategy defaultExtension = new DefaultCommitStrategy();
	/**
	 * Built once by buildCommonParams. It is volatile so a thread that sees the reference also
	 * sees the finished map.
	 */
	public static volatile Map<String, String> commonParams;
	/**
	 * Optional hook run inside fillBaseFields after the base fields and before unique_log_id, so
	 * it can still add fields.
	 */
	public static BeforeCommitListener beforeCommitListener;
	public final CommitStrategy extension;
	public final ReceiverConfig appInfo;
	public final LogData logData;

	/**
	 * 创建一条写入指定文件的日志
	 */
	public IMBizLogBuilder(ReceiverConfig appInfo, String action, final String file) {
		this(appInfo, defaultExtension, action, file);
	}

	public IMBizLogBuilder(ReceiverConfig appInfo, CommitStrategy extension, String action, final String file) {
		this.appInfo = appInfo;
		this.extension = extension;
		this.logData = StatManager.getInstance(appInfo).createLogData(action, file);
		// The action is stored under ac_action so commitOrSchedule and addUniqueLogId can read it
		// back.
		addField("ac_action", action);
	}

	public IMBizLogBuilder(ReceiverConfig appInfo, CommitStrategy extension, LogData logData) {
		this.appInfo = appInfo;
		this.extension = extension;
		this.logData = logData;
	}

	/**
	 * 创建一条tech技术日志
	 *
	 * @param action 日志动作
	 */
	public static IMBizLogBuilder createTech(ReceiverConfig appInfo, String action) {
		return new IMBizLogBuilder(appInfo, action, "ucctech");
	}

	/**
	 * 创建一条sdk使用状态日志
	 */
	public static IMBizLogBuilder createStat(ReceiverConfig appInfo, String action) {
		return new IMBizLogBuilder(appInfo, action, "uccstat");
	}

	@Override
	public IMBizLogBuilder clone() {
		// The copy works on logData.clone() and shares appInfo and the strategy. commitLog uses it
		// to send a second record.
		return new IMBizLogBuilder(appInfo, extension, logData.clone());
	}

	public IMBizLogBuilder addField(String key, Object value) {
		// Null keys, null values and values whose toString is empty are skipped. For example,
		// addField("Page", 3) stores ac_page=3.
		if (key == null || value == null) {
			return this;
		}
		String value_str = value.toString();
		if (!TextUtils.isEmpty(value_str)) {
			logData.add(mapKey(key), value_str);
		}
		return this;
	}

	/**
	 * Keys that normalizeKey knows map to its name, and other keys are only lowercased, so
	 * "UserId" becomes "userid". An empty key gives null.
	 */
	public final String mapKey(String key) {
		if (TextUtils.isEmpty(key)) {
			return null;
		} else {
			String commonKey = normalizeKey(key);
			if (TextUtils.isEmpty(commonKey)) {
				return key.toLowerCase();
			} else {
				return commonKey;
			}
		}
	}

	public static String normalizeKey(String key) {
		if (TextUtils.isEmpty(key)) {
			return null;
		}
		// Lowercasing first makes every match case-insensitive: "MSG_ID" becomes "msg_id" and then
		// "guid". Unknown keys return null.
		key = key.toLowerCase();
		// 已带 ac_ 前缀的字段直接使用
		if (key.startsWith("ac_")) {
			return key;
		}
		if ("msgid".equals(key) || "msg_id".equals(key) || "message_id".equals(key)) {
			return "guid";
		}
		if ("recid".equals(key) || "rec_id".equals(key) || "slotid".equals(key) || "slot_id".equals(key)) {
			return "recid";
		}
		if ("module_name".equals(key)) {
			return "ac_ct";
		}
		if ("from".equals(key)) {
			return "ac_from";
		}
		if ("page".equals(key) || "page_name".equals(key)) {
			return "ac_page";
		}
		if ("column".equals(key) || "column_name".equals(key)) {
			return "ac_column";
		}
		if ("position".equals(key) || "column_position".equals(key)) {
			return "ac_position";
		}
		if ("element".equals(key) || "column_element_name".equals(key)) {
			return "ac_element";
		}
		if ("ad_position".equals(key) || "ad_material".equals(key)) {
			return key;
		}
		if ("action".equals(key)) {
			return "ac_action";
		}
		if ("code".equals(key)) {
			return "ac_code";
		}
		if ("message".equals(key)) {
			return "ac_message";
		}
		if ("module".equals(key)) {
			return "ac_module";
		}
		if ("cost_time".equals(key)) {
			return "ac_cost_time";
		}
		return null;
	}

	/**
	 * Takes a raw Map. Null keys are skipped, and each key's toString goes through addField, so
	 * the same skipping and key mapping apply.
	 */
	public IMBizLogBuilder addFields(Map fields) {
		if (fields != null && fields.size() > 0) {
			Set keys = fields.keySet();
			for (Object key : keys) {
				if (key != null) {
					String key_str = key.toString();
					addField(key_str, fields.get(key));
				}
			}
		}
		return this;
	}

	public final void fillBaseFields() {
		String root = RootTracker.getInstance().getRecentRoot();
		if (!TextUtils.isEmpty(root)) {
			logData.add("recent_root", root);
		}
		// ac_time must be set before addUniqueLogId, which builds the id from it.
		logData.add("ac_time", String.valueOf(System.currentTimeMillis()));
		Logger.debug(IMBizLogBuilder.class.getSimpleName(), "IMBizLogBuilder beforeCommit: %s", logData);
		// 同一进程内的日志共用一个 session id
		addField("ac_session_id", Lazy.INSTANCE.SESSION_ID);
		logData.add("network", NetworkStateHelper.getNetworkType(appInfo.context).getName());
		logData.add("app_uid", appInfo.appUid);
		logData.add("app_device_id", appInfo.deviceId);
		logData.addAll(buildCommonParams(appInfo, appInfo.context));
		if (beforeCommitListener != null) {
			beforeCommitListener.onBeforeCommit(this);
		}
		// Added last so the id uses the final ac_action and ac_time.
		addUniqueLogId();
	}

	public enum Lazy {
		INSTANCE;

		public final String SESSION_ID = UUID.randomUUID().toString();
	}

	public static class DefaultCommitStrategy implements CommitStrategy {
	}

	public static Map buildCommonParams(ReceiverConfig vo, Context context) {
		// Double-checked locking: the outer check skips the lock once the map exists, and the
		// inner one stops two threads from both building it.
		if (commonParams == null) {
			synchronized (IMBizLogBuilder.class) {
				if (commonParams == null) {
					// Built in a local map and published only when complete. Later calls return
					// the cached map whatever vo and context they pass.
					Map<String, String> commonParams = new HashMap();
					commonParams.put("platform", "android");
					String package_name = context.getPackageName();
					commonParams.put("package_name", package_name);
					String version_name = "1.0";
					commonParams.put("version", version_name);
					long code = 1;
					commonParams.put("version_code", String.valueOf(code));
					commonParams.put("build", "22217058");
					commonParams.put("app_id", vo.appId);
					String os_token = DeviceUtils.getOsId(context);
					commonParams.put("os_id", os_token);
					Display msc = DeviceUtils.getDisplay(context);
					// Stays "0x0" when no Display is available; otherwise it holds a value such as
					// "1080x2340".
					String resolution = "0x0";
					if (msc != null) {
						resolution = msc.getWidth() + "x" + msc.getHeight();
					}
					commonParams.put("resolution", resolution);
					commonParams.put("brand", android.os.Build.BRAND);
					commonParams.put("model", android.os.Build.MODEL);
					commonParams.put("api_level", String.valueOf(android.os.Build.VERSION.SDK_INT));
					commonParams.put("rom", Build.DISPLAY);
					IMBizLogBuilder.commonParams = commonParams;
				}
			}
		}
		return commonParams;
	}

	/**
	 * ad_ 开头的动作直接补全字段后上报，其余动作先提交日志
	 */
	public void commitOrSchedule() {
		StatManager.getInstance(appInfo).post(new Runnable() {
			@Override
			public void run() {
				// Example: "ad_click" goes to scheduleDispatch, which posts another task that
				// fills base fields and uploads without logData.commit. An action such as "login"
				// is committed here.
				String action = logData.getValue("ac_action");
				if (action != null && action.startsWith("ad_")) {
					scheduleDispatch();
				} else {
					commitLog();
				}
			}
		});
	}

	public void scheduleDispatch() {
		StatManager.getInstance(appInfo).post(new Runnable() {
			@Override
			public void run() {
				fillBaseFields();
				dispatchAsync();
			}
		});
	}

	/**
	 * 提交日志；带 recid 时另外上报一条 recsys_ 前缀的日志
	 */
	public final void commitLog() {
		// Commits first. If recid is set, a clone gets the action "recsys_" plus the original (for
		// example "recsys_show") and a new unique_log_id, and it is uploaded directly instead of
		// committed.
		fillBaseFields();
		logData.commit();
		if (!TextUtils.isEmpty(logData.getValue("recid"))) {
			String action = logData.getValue("ac_action");
			String recAction = "recsys_" + action;
			IMBizLogBuilder recBuilder = clone();
			recBuilder.addField("ac_action", recAction);
			recBuilder.addUniqueLogId();
			recBuilder.dispatchAsync();
		}
	}

	/**
	 * 执行上报
	 */
	public final void dispatchAsync() {
		StatManager.getInstance(appInfo).upload(logData);
	}

	public final IMBizLogBuilder addUniqueLogId() {
		// Joins a random UUID, the action and the time with underscores, as in
		// "<uuid>_login_1234".
		String id = UUID.randomUUID().toString() + "_" + logData.getValue("ac_action") + "_" + logData.getValue("ac_time");
		logData.add("unique_log_id", id);
		return this;
	}

	public interface CommitStrategy {
	}

	public interface BeforeCommitListener {
		/**
		 * Called synchronously from fillBaseFields with the builder about to be sent.
		 */
		void onBeforeCommit(IMBizLogBuilder builder);
	}

}
