package com.r2.diablo.live.livestream.room.download;

import java.util.List;

/**
 * The download records of the live room's resources; {@link DownloadDao_Impl} runs the SQL. Inserting
 * a record whose downloadId exists replaces it.
 */
public interface DownloadDao {
    void insert(DownloadEntity downloadEntity);

    void insert(List<DownloadEntity> list);

    void deleteById(String downloadId);

    DownloadEntity findById(String downloadId);

    List<DownloadEntity> findAll();
}
