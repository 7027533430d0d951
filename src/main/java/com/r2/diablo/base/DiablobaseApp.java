package com.r2.diablo.base;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;

import com.r2.diablo.base.components.Component;
import com.r2.diablo.base.components.ComponentRegistrar;
import com.r2.diablo.base.components.ComponentRuntime;
import com.r2.diablo.base.components.EventBus;
import com.r2.diablo.base.components.Preconditions;
import com.r2.diablo.base.events.Subscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * The app instance of the Diablobase SDK modules. initializeApp builds it from the options: the
 * registrars named in DiablobaseOptions.componentList give the components (downloader, web view,
 * event bus, ...), which reach each other and the Context, the app, its options and the EventBus
 * through the container. getInstance and get(Class) are how the modules find each other.
 */
public class DiablobaseApp {

    private static final Object LOCK = new Object();
    private static volatile DiablobaseApp sDefault;

    private final Application application;
    private final DiablobaseOptions options;
    private final ComponentRuntime componentRuntime;

    private DiablobaseApp(Application application, DiablobaseOptions options) {
        this.application = application;
        this.options = options;
        List<ComponentRegistrar> registrars = new ArrayList<>();
        if (options.componentList != null) {
            for (Class<? extends ComponentRegistrar> registrarClass : options.componentList) {
                try {
                    registrars.add(registrarClass.getDeclaredConstructor().newInstance());
                } catch (Exception e) {
                    throw new IllegalStateException("Cannot create registrar " + registrarClass.getName(), e);
                }
            }
        }
        EventBus eventBus = new EventBus();
        componentRuntime = new ComponentRuntime(registrars,
            Component.of(application, Context.class),
            Component.of(this, DiablobaseApp.class),
            Component.of(options, DiablobaseOptions.class),
            Component.of(eventBus, EventBus.class),
            Component.of((Subscriber) eventBus, Subscriber.class));
    }

    /**
     * Creates the default app once; later calls return the existing one. Eager components are
     * created before this returns.
     */
    @NonNull
    public static DiablobaseApp initializeApp(@NonNull Context context, @NonNull DiablobaseOptions options) {
        Preconditions.checkNotNull(context, "Context must not be null.");
        Preconditions.checkNotNull(options, "Options must not be null.");
        DiablobaseApp app;
        synchronized (LOCK) {
            if (sDefault != null) {
                return sDefault;
            }
            Application application = (Application) context.getApplicationContext();
            options.setInitComponentStartTime();
            app = new DiablobaseApp(application, options);
            sDefault = app;
        }
        app.componentRuntime.initializeEagerComponents(true);
        options.setInitComponentEndTime();
        return app;
    }

    @NonNull
    public static DiablobaseApp getInstance() {
        DiablobaseApp app = sDefault;
        if (app == null) {
            throw new IllegalStateException("Default DiablobaseApp is not initialized in this process. "
                + "Make sure to call DiablobaseApp.initializeApp(Context, DiablobaseOptions) first.");
        }
        return app;
    }

    @NonNull
    public DiablobaseOptions getOptions() {
        return options;
    }

    @NonNull
    public Application getApplication() {
        return application;
    }

    @NonNull
    public Context getApplicationContext() {
        return application;
    }

    /**
     * The component instance registered for the type, or null.
     */
    public <T> T get(Class<T> type) {
        return componentRuntime.get(type);
    }
}
