/*
 * Registers one component that builds DiablobaseLinks, plus a library-version component tagged
 * with SDK_NAME. The component declares four required dependencies, and its factory reads only the
 * EventBus from the container to construct the instance.
 */
package com.r2.diablo.base.links;

import android.content.Context;

import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.components.Component;
import com.r2.diablo.base.components.ComponentContainer;
import com.r2.diablo.base.components.ComponentRegistrar;
import com.r2.diablo.base.components.Dependency;
import com.r2.diablo.base.components.EventBus;
import com.r2.diablo.base.events.Subscriber;
import com.r2.diablo.base.platforminfo.LibraryVersionComponent;

import java.util.Arrays;
import java.util.List;

public class DiablobaseLinksRegister implements ComponentRegistrar {
    public static final String SDK_NAME = "diablo-links";

    @Override
    public List<Component<?>> getComponents() {
        // Both components go into a fixed-size list from Arrays.asList, so callers cannot add
        // entries to it or remove entries from it.
        return Arrays.asList(Component.builder(DiablobaseLinks.class).
                        add(Dependency.required(Context.class)).
                        add(Dependency.required(DiablobaseApp.class)).
                        add(Dependency.required(Subscriber.class)).
                        add(Dependency.required(EventBus.class)).
                        factory(container -> providesDiablobaseLinks(container)).
                        eagerInDefaultApp().
                        build()
                , LibraryVersionComponent.create(SDK_NAME, "1.0.3.110"));
    }

    /**
     * Run by the factory lambda when the container builds the component; it fetches the EventBus
     * from the container and passes it to the constructor.
     */
    private DiablobaseLinks providesDiablobaseLinks(ComponentContainer container) {
        EventBus eventBus = container.get(EventBus.class);
        return new DiablobaseLinks(eventBus);
    }
}
