package com.wa.base.wa;

import com.wa.base.wa.cache.WaOperStrategyInterface;

import java.util.HashMap;

/**
 * A kind of stat record (an event, a page state, the host's system data): its values by key and
 * the protocol fields it adds to a body through the protocol helper.
 */
public interface IWaItem extends WaOperStrategyInterface {

    String getData(String key);

    void onFillProtocolBodyData(IWaProtocolHelper protocolHelper, HashMap<String, String> body, String event);

    /**
     * Writes the protocol fields of each record kind into a body.
     */
    interface IWaProtocolHelper {
        void buildAssigned(HashMap<String, String> body, String event);

        void buildEv(HashMap<String, String> body);

        void buildPv(HashMap<String, String> body);

        void buildSt(HashMap<String, String> body);
    }

    /** Base of the SDK's own record kinds: no values of their own, no operation strategy. */
    abstract class BaseItem implements IWaItem {
        @Override
        public String getData(String key) {
            return null;
        }

        @Override
        public void initHeadOperationsStrategy(HashMap<String, Integer> strategy) {
        }

        @Override
        public void initBodyOperationsStrategy(HashMap<String, Integer> strategy) {
        }
    }

    /** An event record of the given event type. */
    class WaEvent extends BaseItem {
        public final int type;

        private WaEvent(int type) {
            this.type = type;
        }

        public static IWaItem createWaItem(int type) {
            return new WaEvent(type);
        }

        @Override
        public void onFillProtocolBodyData(IWaProtocolHelper protocolHelper, HashMap<String, String> body, String event) {
            if (event != null) {
                protocolHelper.buildAssigned(body, event);
            } else {
                protocolHelper.buildEv(body);
            }
        }
    }

    /** A page-state (page view) record. */
    class WaState extends BaseItem {
        public static IWaItem createWaItem() {
            return new WaState();
        }

        @Override
        public void onFillProtocolBodyData(IWaProtocolHelper protocolHelper, HashMap<String, String> body, String event) {
            protocolHelper.buildPv(body);
        }
    }
}
