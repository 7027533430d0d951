/*
 * Registers the performance SDK with the component framework. It supplies one component that
 * builds DiablobasePerformance, and a second that records this SDK's name and version string.
 */
package com.r2.diablo.base.perf;

import android.content.Context;

import com.r2.diablo.base.DiablobaseApp;
import com.r2.diablo.base.components.Component;
import com.r2.diablo.base.components.ComponentContainer;
import com.r2.diablo.base.components.ComponentRegistrar;
import com.r2.diablo.base.components.Dependency;
import com.r2.diablo.base.config.RemoteConfigComponent;
import com.r2.diablo.base.events.Subscriber;
import com.r2.diablo.base.platforminfo.LibraryVersionComponent;

import java.util.Arrays;
import java.util.List;

public class DiablobasePerfRegister implements ComponentRegistrar {
    /**
     * Library name under which the version component below is registered.
     */
    public static final String SDK_NAME = "diablo-perf";
    @Override
    public List<Component<?>> getComponents() {
        // The performance component declares four required dependencies and is marked eager in the
        // default app, and the second list entry publishes SDK_NAME with its version string.
        return Arrays.asList(
                Component.builder(DiablobasePerformance.class)
                        .add(Dependency.required(Context.class))
                        .add(Dependency.required(DiablobaseApp.class))
                        .add(Dependency.required(RemoteConfigComponent.class))
                        .add(Dependency.required(Subscriber.class))
                        .factory(container -> providesDiablobasePerf(container))
                        .eagerInDefaultApp().build(),
                LibraryVersionComponent.create(SDK_NAME, "1.0.3.110")
        );
    }

    /**
     * Creates the DiablobasePerformance instance.
     */
    private DiablobasePerformance providesDiablobasePerf(ComponentContainer container) {
        // The container is not consulted and the instance holds no state, so APM setup happens
        // only when a caller later invokes initialize or configOrangeApm.
        return new DiablobasePerformance();
    }


}
