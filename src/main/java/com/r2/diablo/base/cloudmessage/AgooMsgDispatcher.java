/*
 * Routes incoming push messages to observers by module. parseMessage reads the raw JSON and uses
 * either its text field or, for modules registered through registerPrivateDataProtocol, the
 * proData object found in exts. It then reads module, moduleData and the type inside moduleData,
 * records a stat and calls dispatchMessage. registerObserver files each observer under every
 * module it lists, and dispatchMessage calls the observers filed under the message's module.
 */
package com.r2.diablo.base.cloudmessage;

import android.text.TextUtils;

import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.cloudmessage.model.AgooMessage;
import com.r2.diablo.base.cloudmessage.stat.AgooStat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.json.JSONObject;

public class AgooMsgDispatcher {

        /**
         * Module name to observers in registration order; each observer appears at most once per
         * module.
         */
        public final HashMap<String, ArrayList<IAgooMsgObserver>> mMsgObservers =
                new HashMap<String, ArrayList<IAgooMsgObserver>>();

        public static AgooMsgDispatcher sInstance;

        public static AgooMsgDispatcher getInstance() {
            if (sInstance == null) {
                synchronized (AgooMsgDispatcher.class) {
                    if (sInstance == null) {
                        sInstance = new AgooMsgDispatcher();
                    }
                }
            }
            return sInstance;
        }

        public static final String ACTION_CMD_MESSAGE = "message";

        public static final String INTENT_CMD_REGISTER = "registered";
        public static final String INTENT_CMD_UNREGISTER = "unregistered";
        public static final String INTENT_CMD_ERROR = "error";

        public static final String INTENT_KEY_CMD = "command";
        public static final String INTENT_KEY_ERROR_ID = "error_id";
        public static final String INTENT_KEY_DEVICE_ID = "device_id";

        public static final String INTENT_KEY_TASK_ID = "task_id";
        public static final String INTENT_KEY_MSG_ID = "msg_id";
        public static final String INTENT_KEY_MESSAGE_SOURCE = "msg_source";
        public static final String INTENT_KEY_MESSAGE = "message";

        public static final String PUSH_MSG_AGOO_TEXT = "text";
        public static final String PUSH_MSG_AGOO_EXTS = "exts";
        public static final String PUSH_MSG_AGOO_PRODATA = "proData";

        public static final String PUSH_MSG_KEY_MODULE = "module";
        public static final String PUSH_MSG_KEY_MODULE_DATA = "moduleData";
        public static final String PUSH_MSG_KEY_TYPE = "type";
        /**
         * Modules whose proData payload replaces the text field; null until the first
         * registration.
         */
        public Set<String> sAgooPrivateDataProtocol;

        /**
         * Package name plus .agoopush, e.g. package a.b gives a.b.agoopush.
         */
        public static String getAction() {
            return DiablobaseApp.getInstance().getOptions().getApplicationPackageName() + ".agoopush";
        }

        /**
         * Returns whether the given module is a registered private data protocol.
         */
        public boolean isAgooPrivateDataProtocol(String protocol){
            return !(sAgooPrivateDataProtocol == null || protocol == null)
                    && sAgooPrivateDataProtocol.contains(protocol);
        }

    /**
     * Creates the set on first use; adding the same protocol twice has no effect.
     */
    public void registerPrivateDataProtocol(String protocol) {
            if (sAgooPrivateDataProtocol == null) {
                sAgooPrivateDataProtocol = new HashSet<>(5);
            }
            sAgooPrivateDataProtocol.add(protocol);
        }

        public void parseMessage(AgooMessage msg){
            // A null message or empty body is ignored with no stat recorded.
            if (msg == null || TextUtils.isEmpty(msg.message)){
                return;
            }
            try {

                JSONObject json = new JSONObject(msg.message);

                String text = json.optString(AgooMsgDispatcher.PUSH_MSG_AGOO_TEXT);

                // Any failure reading exts or proData, including a missing exts object, is logged
                // here and leaves text as the plain text field.
                try {
                    final JSONObject exts = json.optJSONObject(AgooMsgDispatcher.PUSH_MSG_AGOO_EXTS);
                    if (exts.has(AgooMsgDispatcher.PUSH_MSG_AGOO_PRODATA)) {
                        final String proData = exts.optString(AgooMsgDispatcher.PUSH_MSG_AGOO_PRODATA);
                        if (!TextUtils.isEmpty(proData)) {
                            final JSONObject proDataObj = new JSONObject(proData);
                            final String module = proDataObj.optString(PUSH_MSG_KEY_MODULE);
                            // proData wins only when its module is a registered private protocol;
                            // otherwise the text field is used even when proData is present.
                            if (!TextUtils.isEmpty(module) && isAgooPrivateDataProtocol(module)) {
                                // agoo text
                                text = proDataObj.toString();
                            }
                        }
                    }
                }catch (Exception e){
                    AgooLog.w(e);
                }

                // Example: text {"module":"m","moduleData":{"type":"t"}} gives module m,
                // moduleData as its JSON text via optString, and type t.
                JSONObject textJson = new JSONObject(text);
                msg.module = textJson.has(PUSH_MSG_KEY_MODULE) ? textJson.optString(PUSH_MSG_KEY_MODULE) : null;
                msg.moduleData = textJson.has(PUSH_MSG_KEY_MODULE_DATA) ? textJson.optString(PUSH_MSG_KEY_MODULE_DATA) : null;

                // moduleData must hold JSON object text; when it is absent or not an object this
                // throws, and the message is only logged and counted as an exception, never
                // dispatched.
                JSONObject moduleDataJson = new JSONObject(msg.moduleData);

                msg.type = moduleDataJson.has(PUSH_MSG_KEY_TYPE) ? moduleDataJson.optString(PUSH_MSG_KEY_TYPE) : null;
                AgooStat.getInstance().statServiceMessage(msg.buildStatMap());

                dispatchMessage(msg);

            } catch (Exception e) {
                AgooLog.w(e);
                AgooStat.getInstance().statServiceMessageException(msg.buildStatMap(), e.getMessage());
            }
        }


        private void dispatchMessage(AgooMessage msg) {
            // A message with an empty module or moduleData is dropped here, after parseMessage has
            // already recorded its stat.
            if (TextUtils.isEmpty(msg.module) || TextUtils.isEmpty(msg.moduleData)){
                return;
            }
            ArrayList<IAgooMsgObserver> observers = mMsgObservers.get(msg.module);
            if (observers != null) {
                // Observers run synchronously in registration order; one that throws sends control
                // to parseMessage's catch, so later observers are skipped.
                for (int i=0; i<observers.size(); i++) {
                    observers.get(i).onMessage(msg);
                }
            }
        }


        /**
         * Null arrays or observers are ignored; a module already present gains the observer only
         * if it is not yet listed, so repeated registration is harmless.
         */
        public void registerObserver(String[] modules, IAgooMsgObserver observer) {
            if (modules == null || observer == null) {
                return;
            }
            for (int i=0; i<modules.length; i++) {
                if (mMsgObservers.containsKey(modules[i])) {
                    ArrayList<IAgooMsgObserver> observers = mMsgObservers.get(modules[i]);
                    if (observers != null && !observers.contains(observer)) {
                        observers.add(observer);
                    }
                } else {
                    ArrayList<IAgooMsgObserver> observers = new ArrayList<IAgooMsgObserver>();
                    observers.add(observer);
                    mMsgObservers.put(modules[i], observers);
                }
            }
        }

}
