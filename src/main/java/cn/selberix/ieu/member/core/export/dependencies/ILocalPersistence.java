/*
 * Contract for reading, writing and deleting string values, where every call pairs the key with a
 * separate name argument.
 */
package cn.selberix.ieu.member.core.export.dependencies;

/**
 * 配置文件读写接口
 */
public interface ILocalPersistence {

    boolean putString(String key, String value, String name);

    String getString(String key, String defValue, String name);

    boolean delete(String key, String name);
}
