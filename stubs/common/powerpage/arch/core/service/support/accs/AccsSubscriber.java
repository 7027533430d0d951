/* Stand-in for the page engine's push subscriber type (not served): a page instance that takes the push data
 * sent to its instance id. */
package common.powerpage.arch.core.service.support.accs;

import com.alibaba.fastjson.JSONObject;

public interface AccsSubscriber {
    String getInstanceId();

    void onReceive(JSONObject data);
}
