package cn.gardero.im.common.log;

/**
 * Common log adapter interface
 */
public interface ILogAdapter {
}
