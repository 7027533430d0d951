/* Stand-in for the live interaction SDK (alilive, not served): creates the room's interaction containers and hands
 * room events to them. */
package com.taobao.alilive.interactive.mediaplatform.container;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;

import com.taobao.alilive.interactive.mediaplatform.container.h5.H5Container;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ContainerManager {
    private static final ContainerManager INSTANCE = new ContainerManager();
    private final List<ComponentContainer> containers = new CopyOnWriteArrayList<>();

    public static ContainerManager getInstance() {
        return INSTANCE;
    }

    /** A container of that type ("h5") in the parent view, or null for a type it does not know. */
    public ComponentContainer createContainer(String type, Context context, ViewGroup parent,
                                              Map<String, String> params, Map<String, String> trackParams,
                                              String bizName) {
        if (!"h5".equals(type)) {
            return null;
        }
        H5Container container = new H5Container(context, parent);
        container.setTrackParams(trackParams);
        containers.add(container);
        return container;
    }

    public void destroyContainer(ComponentContainer container) {
        if (container != null) {
            containers.remove(container);
            container.destroy();
        }
    }

    public void notifyRenderResult(boolean success) {
        Log.i("ContainerManager", "render result " + success);
    }

    /** Hands a room event to every container. */
    public void dispatch(String event, Map<String, ?> data) {
        for (ComponentContainer container : containers) {
            container.fireEvent(event, data);
        }
    }

    public void sendMessage(String event, Map<String, ?> data) {
        dispatch(event, data);
    }
}
