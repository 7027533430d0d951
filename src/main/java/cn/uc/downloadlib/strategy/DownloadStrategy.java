package cn.uc.downloadlib.strategy;

/**
 * A host-supplied strategy for a download mode.
 */
public interface DownloadStrategy {
}
