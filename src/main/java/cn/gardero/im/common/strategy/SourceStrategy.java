/*
 * Two-valued choice between a local source and a remote source.
 */
package cn.gardero.im.common.strategy;

public enum SourceStrategy {
    LOCAL,
    REMOTE
}
