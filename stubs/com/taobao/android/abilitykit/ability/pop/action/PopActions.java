/* Stand-in for the maker's ability kit (not served): actions on the pop-ups the kit shows, by pop id. The kit's
 * pop ability (which shows them) is not part of the tree: containers are registered with show(). */
package com.taobao.android.abilitykit.ability.pop.action;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.abilitykit.AbilityContext;
import com.taobao.android.abilitykit.ability.pop.render.PopRenderContainer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PopActions {
    private static final Map<String, PopRenderContainer<?, ?>> SHOWN = new ConcurrentHashMap<>();

    public static void show(String popId, PopRenderContainer<?, ?> container) {
        SHOWN.put(popId, container);
    }

    /** Closes the pop-up with that id, if it is shown; false otherwise. */
    public static boolean dismiss(AbilityContext context, String popId, JSONObject data) {
        PopRenderContainer<?, ?> container = popId == null ? null : SHOWN.remove(popId);
        if (container == null) {
            return false;
        }
        container.dismiss();
        return true;
    }
}
