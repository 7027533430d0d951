/*
 * Factory that ServiceManager calls on the first lookup of a type to build its service.
 */
package cn.gardero.im.sdk.export;

public interface LazyInstance<T> {
    T onInstance();
}
