/*
 * Lazily builds and caches framework services by string name, with a class-to-name lookup so
 * callers can ask by type. Only StatManager is known: asking by any other class returns null, and
 * asking by any other name throws.
 */
package com.r2.diablo.arch.componnent.gundamx.core;

import java.util.HashMap;

public class FrameworkService {

    private static volatile FrameworkService mInstance;

    public static FrameworkService getInstance(){

        if (mInstance == null){

            synchronized (FrameworkService.class){
                if (mInstance == null){
                    mInstance = new FrameworkService();
                }
            }
        }

        return  mInstance;
    }

    private FrameworkService() {
    }

    /**
     * Caches each created service, so every later lookup of a name returns the same instance.
     */
    private HashMap<String, Object> mServices = new HashMap<>();

    /**
     * 获取service
     *
     * @param serviceClass
     * @param <T>
     * @return
     */
    @SuppressWarnings("unchecked")
    public <T> T getService(Class<T> serviceClass) {
        String name = getServiceName(serviceClass);
        Object service = null;
        if (name != null) {
            service = getService(name);
        }
        // The unchecked cast holds because getServiceName and createServiceInstance pair
        // StatManager's class with a StatManager instance.
        return (T) service;
    }


    /**
     * 获取service
     *
     * @param name
     * @return
     */
    public Object getService(String name) {
        Object service = mServices.get(name);
        if (service == null) {
            // Created on first request. createServiceInstance throws for an unknown name, so
            // nothing is cached for it.
            service = createServiceInstance(name);
            mServices.put(name, service);
        }
        return service;
    }

    private Object createServiceInstance(String name) {
        if (StatManager.STAT_SERVICE.equals(name)) {
            return new StatManager();
        }
        throw new RuntimeException("services name not available");
    }

    /**
     * 将具体的service子类映射成名字标识
     * @param serviceClass
     * @return
     */
    public String getServiceName(Class<?> serviceClass){
        if (StatManager.class == serviceClass){
            return StatManager.STAT_SERVICE;
        }
        return null;
    }
}
