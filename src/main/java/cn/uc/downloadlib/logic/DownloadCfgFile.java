/*
 * Keeps the resume state of one download (file size, URL, creation time, elapsed time, furthest
 * requested offset, unfinished byte ranges and optional extra check values) and stores it in a
 * binary record. In CFG_FILE mode the record sits at the start of its own file, preceded by a
 * magic int and a length. In NO_CFG_FILE mode it is appended to the end of the target file,
 * followed by its length and the magic int. The factories open a RandomAccessFile handle; then
 * loadCfgData/saveCfgData read and write through it, and close or delete releases it. The state
 * can also be rebuilt from an older fixed-layout file or from a SQLite row.
 */
package cn.uc.downloadlib.logic;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import cn.uc.downloadlib.parameter.Constant.DownloadCfgFileType;

import cn.uc.downloadlib.model.DownloadExtraInfo;
import cn.uc.downloadlib.model.DownloadSegment;
import app.httpdns.client.util.IoUtils;
import app.log2.Logger;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.LongBuffer;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 断点续传相关的元信息和管理
 */
public class DownloadCfgFile {
    /**
     * Upper bound for both the serialization buffer and a CFG_FILE-mode file; a record bigger than
     * this cannot be saved because the buffer overflows.
     */
    public final static int MAX_CFG_FILE_LENGTH = 4 * 1024;
    /**
     * Both load paths reject files of this many bytes or fewer before reading any header.
     */
    public final static int MIN_CFG_FILE_LENGTH = 48;

    public final static String NEW_DOWNLOAD_CFG_FILE_EXT = ".dat";
    public final static String OLD_DOWNLOAD_CFG_FILE_EXT = ".cfg";

    /**
     * Written in the header for CFG_FILE mode and in the trailer for NO_CFG_FILE mode; a load
     * succeeds only if this exact int is found.
     */
    public final static int DOWNLOAD_CFG_FILE_MAGIC_NUM = 0x87654321; // -2023406815
    public final static int DOWNLOAD_CFG_FILE_VERSION_10001 = 10001;

    public final static String SQLITE_DOWNLOAD_DB_FULL_PATH = "/data/data/cn.brivovia.gamemanager/databases/brivovia_downloads.db";
    public final static String SQLITE_DOWNLOAD_DB_NAME = "brivovia_downloads.db";
    public final static String SQLITE_DOWNLOAD_DB_TABLE = "downloads";
    public final static String COLUMN_LAST_DOWNLOAD_SNAPSHOT = "last_snapshot";
    public final static String COLUMN_URI = "uri";
    public final static int SQLITE_DOWNLOAD_DB_VERSION = 100;

    public final static Logger L = Logger.getLogger(DownloadCfgFile.class.getName());

    public static boolean exists(String cfgFilePath) {
        File cfgFile = new File(cfgFilePath);
        return (cfgFile.exists() && cfgFile.isFile());
    }

    /**
     * Returns null when the path is missing, so unlike newDownloadCfgFile it never creates a file;
     * the returned object still holds default values until loadCfgData is called.
     */
    public static DownloadCfgFile loadDownloadCfgFile(String cfgFilePath) {
        if (!new File(cfgFilePath).exists()) {
            return null;
        }

        DownloadCfgFile cfgFile = new DownloadCfgFile(cfgFilePath);
        if (cfgFile.open()) {
            return cfgFile;
        }

        return null;
    }

    /**
     * Deletes any existing file first, so older state is discarded; if the delete fails the file
     * still exists and null is returned. Otherwise open() in "rw" mode creates an empty file.
     */
    public static DownloadCfgFile newDownloadCfgFile(String cfgFilePath) {
        File cfgFile = new File(cfgFilePath);
        if (cfgFile.exists() && cfgFile.isFile()) {
            cfgFile.delete();
        }
        if (!cfgFile.exists()) {
            DownloadCfgFile downloadCfgFile = new DownloadCfgFile(cfgFilePath);
            if (downloadCfgFile.open()) {
                return downloadCfgFile;
            }
        }

        return null;
    }

    /* ********************************************************************************************
     * 缓存buffer
     * ********************************************************************************************
     */
    public ByteBuffer buffer = ByteBuffer.allocate(MAX_CFG_FILE_LENGTH);

    /* ********************************************************************************************
     * 元信息，和下载任务相关普遍不会改变的，从下载url对应的配置文件里面恢复
     * ********************************************************************************************
     */
    public int version;
    public long filesize;
    public String url;
    public long createTime;

    /* ********************************************************************************************
     * 断点续传相关的可变的元信息
     * ********************************************************************************************
     */
    public long downloadDuration; // download cost time
    public long lastRequestRangeOffset;
    public List<DownloadSegment> downloadingSegments = new ArrayList<DownloadSegment>();
    public DownloadExtraInfo extraInfo;

    /* ********************************************************************************************
     * 属性
     * ********************************************************************************************
     */
    public String mCfgFilePath = null;
    /**
     * Null until open() succeeds and again after close(); loadCfgData and saveCfgData return false
     * while it is null.
     */
    public RandomAccessFile mCfgFile = null;
    /**
     * Chooses the header-at-start layout (CFG_FILE) or the trailer-at-end layout (NO_CFG_FILE) for
     * both load and save.
     */
    public DownloadCfgFileType mType = DownloadCfgFileType.CFG_FILE;

    public DownloadCfgFile(String cfgFilePath) {
        // Fills in defaults first, so createTime is the construction time until a load overwrites
        // it.
        reset();
        mCfgFilePath = cfgFilePath;
    }

    /**
     * 关闭句柄
     */
    public synchronized void close() {
        if (null != mCfgFile) {
            try {
                mCfgFile.close();
            } catch (IOException e) {
                L.error(e);
            }
        }

        // Cleared even when close() threw, so a later open() makes a new handle rather than
        // reusing a broken one.
        mCfgFile = null;
    }

    /**
     * 删除并关闭
     */
    public boolean delete() {
        // The handle is closed before the delete so that the file is not held open while it is
        // removed.
        close();

        if (null != mCfgFilePath) {
            File cfgFile = new File(mCfgFilePath);
            if (cfgFile.exists() && cfgFile.isFile()) {
                return cfgFile.delete();
            }
        }

        return false;
    }

    /**
     * 当前下载的字节数
     */
    public long downloadBytes() {
        // lastRequestRangeOffset is the furthest byte requested, and each pending segment is a
        // hole below it. Example: offset 1000 with segments [100,300) and [500,600) gives
        // 1000-200-100 = 700 bytes downloaded.
        long segmentTotalBytes = this.lastRequestRangeOffset;
        if (segmentTotalBytes <= 0) {
            return 0;
        }
        for (int i = 0; i < downloadingSegments.size(); i++) {
            DownloadSegment segment = downloadingSegments.get(i);
            segmentTotalBytes -= (segment.end - segment.start); // 减掉尚未完成的片段长度
        }
        // Segments that add up to more than the offset would give a negative count, so the result
        // is clamped to 0.
        if (segmentTotalBytes <= 0) {
            return 0;
        }

        return segmentTotalBytes;
    }

    /**
     * Counts every field after the magic/length header. Example: a 20-byte URL, two segments and
     * no extra info give 12+24+24+36+1 = 97, so the whole file is 8+97 = 105 bytes.
     */
    private int calcCfgDataLength() {
        // 配置文件里面的长度值（不包括magic num和自身4个字节）
        int cfgDataLen = (4 + 8) + (4 + url.getBytes().length) + (8) + (8) + (8) + (4 + downloadingSegments.size()
                * (8 + 8)) + (1);

        // The 4 bytes added first are the head length int; then come the head text, the tail
        // length int plus tail text, and the two extra ints.
        if (this.extraInfo != null) {
            cfgDataLen += 4;
            cfgDataLen += this.extraInfo.headMd5.length() + (4 + this.extraInfo.tailCrc.length()) + 4 + 4;
        }

        return cfgDataLen;
    }

    /**
     * Reads fields in the same order as saveCfgData/saveCfgDataFromTail write them, and overwrites
     * the object's state. Length fields outside the allowed range throw a RuntimeException, and
     * too little data throws BufferUnderflowException; both callers catch these and reset().
     */
    private boolean parseCfgData(byte[] data) {
        if (null != data) {
            byte bHasExtraInfo;
            ByteBuffer tempBuffer = ByteBuffer.wrap(data);
            version = tempBuffer.getInt();
            // Records written with a version below the first known format are not parsed, and the
            // current state is left unchanged.
            if (version < 10001) {
                return false;
            }
            filesize = tempBuffer.getLong();
            int urlLen = tempBuffer.getInt();
            if ((urlLen <= 0) || (urlLen >= MAX_CFG_FILE_LENGTH)) {
                throw new RuntimeException("parseCfgData ERROR, url bytesLen invalid bytesLen=" + urlLen);
            }
            byte[] urlBytes = new byte[urlLen];
            tempBuffer.get(urlBytes);
            url = new String(urlBytes);
            createTime = tempBuffer.getLong();
            downloadDuration = tempBuffer.getLong();
            lastRequestRangeOffset = tempBuffer.getLong();
            int segmentListCount = tempBuffer.getInt();
            // Segments loaded earlier are dropped, so the list holds only what this record
            // describes.
            downloadingSegments.clear();
            for (int i = 0; i < segmentListCount; ++i) {
                downloadingSegments.add(new DownloadSegment(tempBuffer.getLong(), tempBuffer.getLong()));
            }
            bHasExtraInfo = tempBuffer.get();
            if (bHasExtraInfo != 0) {
                // An existing extraInfo object is reused and its fields are overwritten in place.
                if (this.extraInfo == null) {
                    this.extraInfo = new DownloadExtraInfo();
                }
                int nHeadLen = tempBuffer.getInt();
                if (nHeadLen < 0 || nHeadLen >= MAX_CFG_FILE_LENGTH) {
                    throw new RuntimeException("parseCfgData ERROR, headMd5 bytesLen invalid bytesLen=" + nHeadLen);
                }
                byte[] headMd5 = new byte[nHeadLen];
                tempBuffer.get(headMd5);
                this.extraInfo.headMd5 = new String(headMd5);
                
                int nTailLen = tempBuffer.getInt();
                if (nTailLen < 0 || nTailLen >= MAX_CFG_FILE_LENGTH) {
                    throw new RuntimeException("parseCfgData ERROR, tailCrc bytesLen invalid bytesLen=" + nTailLen);
                }
                byte[] tailCrc = new byte[nTailLen];
                tempBuffer.get(tailCrc);
                this.extraInfo.tailCrc = new String(tailCrc);
                this.extraInfo.extraInt1 = tempBuffer.getInt();
                this.extraInfo.extraInt2 = tempBuffer.getInt();
            }
            return true;
        } else {
            return false;
        }
    }

    public synchronized boolean loadCfgData() {
        if (mCfgFile == null) {
            return false;
        }

        if (mType == DownloadCfgFileType.NO_CFG_FILE) {
            return loadCfgDataFromTail();
        } else {
            try {
                // Only files longer than MIN_CFG_FILE_LENGTH and no larger than the buffer size
                // are read; anything else falls through to return false without reset().
                if ((mCfgFile.length() > MIN_CFG_FILE_LENGTH) && (mCfgFile.length() <= MAX_CFG_FILE_LENGTH)) {
                    mCfgFile.seek(0);
                    int magicNum = mCfgFile.readInt();
                    // Both ints are big-endian, which matches ByteBuffer's default order used when
                    // saving.
                    int dataLen = mCfgFile.readInt();

                    if (magicNum == DOWNLOAD_CFG_FILE_MAGIC_NUM && (dataLen > 0) && (dataLen < MAX_CFG_FILE_LENGTH)) {
                        byte[] data = new byte[dataLen];
                        int readLen = mCfgFile.read(data);
                        // A short read (the file shorter than dataLen claims) is logged, and the
                        // method returns false without parsing.
                        if (readLen == dataLen) {
                            return parseCfgData(data);
                        }
                        L.warn("dataLen=%d, read data len=%d.", dataLen, readLen);
                    }
                    L.warn("magicNum=%d, read data len=%d.", magicNum, dataLen);
                }
            } catch (Throwable e) {
                reset();
                L.error(e);
            }
        }

        return false;
    }

    public synchronized boolean saveCfgData() {
        if (mCfgFile == null) {
            return false;
        }

        // In this mode the handle refers to the file that receives appended trailers instead of a
        // separate config file.
        if (mType == DownloadCfgFileType.NO_CFG_FILE) {
            // 如果已经下载完了，就没术要保存配置
            if ((this.lastRequestRangeOffset == this.filesize) && this.downloadingSegments.isEmpty()) {
                try {
                    mCfgFile.setLength(this.filesize);
                } catch (IOException e) {
                    L.error(e);
                }
                return false;
            }
            return saveCfgDataFromTail();
        } else {
            try {
                // The length is computed before writing and stored in the header; the bytes that
                // follow are written by a separate sequence of put calls, so any new field must be
                // added to both.
                int cfgDataLen = calcCfgDataLength();

                buffer.clear();
                buffer.putInt(DOWNLOAD_CFG_FILE_MAGIC_NUM);
                buffer.putInt(cfgDataLen);

                buffer.putInt(version);
                buffer.putLong(filesize);
                buffer.putInt(url.getBytes().length);
                buffer.put(url.getBytes());
                buffer.putLong(createTime);

                buffer.putLong(downloadDuration);
                buffer.putLong(lastRequestRangeOffset);
                buffer.putInt(downloadingSegments.size());
                for (DownloadSegment segment : downloadingSegments) {
                    buffer.putLong(segment.start);
                    buffer.putLong(segment.end);
                }

                if (this.extraInfo == null) {
                    buffer.put((byte) 0);
                } else {
                    buffer.put((byte) 1);
                    buffer.putInt(this.extraInfo.headMd5.length());
                    buffer.put(this.extraInfo.headMd5.getBytes());
                    buffer.putInt(this.extraInfo.tailCrc.length());
                    buffer.put(this.extraInfo.tailCrc.getBytes());
                    buffer.putInt(this.extraInfo.extraInt1);
                    buffer.putInt(this.extraInfo.extraInt2);
                }

                // 截掉文件后面的"未使用"
                mCfgFile.setLength(buffer.position());
                mCfgFile.seek(0);
                mCfgFile.write(buffer.array(), 0, buffer.position());
                // force(false) flushes the file content to storage but not its metadata, so the
                // record can survive a crash.
                mCfgFile.getChannel().force(false);

                return true;
            } catch (Throwable e) {
                L.error(e);
            }
        }

        return false;
    }

    /**
     * Does nothing if a handle is already open; "rw" mode creates the file when it is missing.
     */
    private boolean open() {
        if (mCfgFile != null) {
            return true;
        }
        if (null != mCfgFilePath) {
            try {
                mCfgFile = new RandomAccessFile(new File(mCfgFilePath), "rw");
                return true;
            } catch (Throwable e) {
                L.error(e);
                return false;
            }
        }

        return false;
    }

    /**
     * The version is set to the current format, and the URL becomes null; a save before url is set
     * throws NullPointerException, which the save paths catch and turn into false.
     */
    public synchronized void reset() {
        version = DOWNLOAD_CFG_FILE_VERSION_10001;
        filesize = 0;
        url = null;
        createTime = System.currentTimeMillis();

        downloadDuration = 0;
        lastRequestRangeOffset = 0;
        downloadingSegments.clear();
        this.extraInfo = null;
    }

    /**
     * True only for a freshly reset or never-filled state; url and the segments are not checked.
     */
    public boolean isEmpty() {
        return (filesize == 0 && downloadDuration == 0 && lastRequestRangeOffset == 0);
    }

    @Override
    public String toString() {
        StringBuilder cfgString = new StringBuilder();
        cfgString.append("[download cfg] ");
        cfgString.append("version=").append(version);
        cfgString.append(", filesize=").append(filesize);
        cfgString.append(", url=").append(url);
        cfgString.append(", createTime=").append(createTime);

        cfgString.append(", duration=").append(downloadDuration);
        cfgString.append(", downloadBytes=").append(downloadBytes());
        cfgString.append(", lastOffset=").append(lastRequestRangeOffset);

        cfgString.append(", segments=").append(downloadingSegments);
        return cfgString.toString();
    }

    /**
     * Reads a fixed layout of big-endian longs: index 1 is the file length, 2 is the last offset,
     * and from index 3 there is one (start,end) pair per thread. The first long packs the duration
     * in bytes 0-1 and the thread count in byte 7. The 72-byte limit is 9 longs, enough for three
     * pairs.
     */
    public synchronized boolean tryRecoverFromOldCfg(String oldCfgPath) {
        File oldCfgFile = new File(oldCfgPath);
        if (!oldCfgFile.exists() || (oldCfgFile.length() > 72)) {
            // 如果文件不存在，或超过大小则不需要尝试恢复
            return false;
        }

        FileChannel channel = null;
        try {
            channel = new RandomAccessFile(oldCfgFile, "rw").getChannel();
            LongBuffer data = channel.map(FileChannel.MapMode.READ_ONLY, 0, channel.size()).asLongBuffer();
            ByteBuffer bytes = channel.map(FileChannel.MapMode.READ_ONLY, 0, 8);

            int threadNum = (bytes.get(7) & 0xff);
            // More than three pairs would read past the 72-byte limit, so the file is rejected.
            if (threadNum > 3) {
                throw new Exception("tryRecoverFromOldCfg error: threadCount=" + threadNum);
            }

            // Example: bytes 0x01 and 0x2C combine to 256+44 = 300.
            int duration = ((bytes.get(0) << 8) & 0xff00 | (bytes.get(1) & 0xff));
            long fileLength = data.get(1);
            long lastDownloadOffset = data.get(2);

            this.createTime = System.currentTimeMillis();
            this.filesize = fileLength;
            this.lastRequestRangeOffset = lastDownloadOffset;
            this.downloadDuration = duration;
            // 扫描重现片段数据
            long start, end;
            for (int i = 0; i < threadNum; i++) {
                start = data.get(3 + i * 2);
                end = data.get(3 + i * 2 + 1);
                L.info("scan segment(%d,%d)", start, end);
                if (end <= this.filesize) {
                    if (end - start > 256 * 1024) {
                        // 把比较长的segment按256K切成小块
                        do {
                            long subEnd = start + (256 * 1024);
                            if (subEnd > end) {
                                subEnd = end;
                            }
                            this.downloadingSegments.add(new DownloadSegment(start, subEnd));
                            start = subEnd;
                        } while (end > start);
                    } else {
                        this.downloadingSegments.add(new DownloadSegment(start, end));
                    }
                } else {
                    throw new Exception("tryRecoverFromOldCfg error: segment end=" + end + ", filesize="
                            + this.filesize);
                }
            }

            L.info("tryRecoverFromOldCfg=" + toString());
        } catch (Throwable t) {
            L.error(t);
            return false;
        } finally {
            // Closing the channel also releases the RandomAccessFile opened for it.
            IoUtils.closeQuietly(channel);
        }

        return true;
    }

    /**
     * Looks up the row whose uri column equals the argument (bound as ?1) and parses its JSON
     * snapshot: lastOffset, fileLength and lostSegments. Returns true only if at least one segment
     * entry was present; a missing database or any failure returns false.
     */
    public synchronized boolean tryRecoverFromSQLite(String uri) {
        SQLiteDatabase db = null;
        boolean ok = false;
        try {
            db = SQLiteDatabase.openDatabase(SQLITE_DOWNLOAD_DB_FULL_PATH, null, SQLiteDatabase.OPEN_READONLY);
            if (db == null) {
                L.info("tryRecoverFromSQLite openDatabase failed. uri=%s", uri);
                return false;
            } else {
                L.info("tryRecoverFromSQLite openDatabase success. uri=%s", uri);
            }

            Cursor c = db.rawQuery(
                    "SELECT " + COLUMN_LAST_DOWNLOAD_SNAPSHOT + " FROM " + SQLITE_DOWNLOAD_DB_TABLE + " WHERE "
                            + COLUMN_URI + "=?1;", new String[] { uri });
            try {
                if (c.moveToFirst()) {
                    // 成功找到
                    this.url = uri;
                    String jsonDownloadSnapshot = c.getString(0);
                    JSONObject jsSnapshot = new JSONObject(jsonDownloadSnapshot);
                    // Missing keys become 0 rather than throwing.
                    this.lastRequestRangeOffset = jsSnapshot.optLong("lastOffset", 0);
                    this.filesize = jsSnapshot.optLong("fileLength", 0);
                    JSONArray jsSegments = jsSnapshot.optJSONArray("lostSegments");
                    if (jsSegments != null && jsSegments.length() > 0) {
                        JSONObject jsSegment;
                        for (int i = 0; i < jsSegments.length(); i++) {
                            jsSegment = (JSONObject) jsSegments.opt(i);
                            // Entries that are not JSON objects are skipped.
                            if (jsSegment == null) {
                                continue;
                            }
                            DownloadSegment s = DownloadSegment.fromJson(jsSegment);
                            if (s != null) {
                                this.downloadingSegments.add(s);
                            }
                        }

                        L.info("tryRecoverFromSQLite=" + toString());
                        ok = true;
                    } else {
                        ok = false;
                    }
                } else {
                    ok = false;
                }
            } catch (Throwable e1) {
                L.error(e1);
                ok = false;
            } finally {
                // The cursor is closed even if parsing fails; the database is closed on the normal
                // path or in the fallback after the outer catch.
                c.close();
            }

            db.close();
            return ok;
        } catch (Throwable t) {
            // Failing to open the database lands here and is logged only at debug level.
            L.debug("no database:%s, no need for search downnload record.", SQLITE_DOWNLOAD_DB_FULL_PATH);
        }

        if (null != db) {
            db.close();
        }

        return ok;
    }

    /**
     * Writes the same record as saveCfgData, without the leading header, then adds its length and
     * the magic int. Reading the end of the file therefore finds the magic first, then the length.
     * Each call appends another copy; loading uses only the last one.
     */
    private boolean saveCfgDataFromTail() {
        try {
            buffer.clear();
            buffer.putInt(version);
            buffer.putLong(filesize);
            buffer.putInt(url.getBytes().length);
            buffer.put(url.getBytes());
            buffer.putLong(createTime);

            buffer.putLong(downloadDuration);
            buffer.putLong(lastRequestRangeOffset);
            buffer.putInt(downloadingSegments.size());
            for (DownloadSegment segment : downloadingSegments) {
                buffer.putLong(segment.start);
                buffer.putLong(segment.end);
            }

            if (this.extraInfo == null) {
                buffer.put((byte) 0);
            } else {
                buffer.put((byte) 1);
                buffer.putInt(this.extraInfo.headMd5.length());
                buffer.put(this.extraInfo.headMd5.getBytes());
                buffer.putInt(this.extraInfo.tailCrc.length());
                buffer.put(this.extraInfo.tailCrc.getBytes());
                buffer.putInt(this.extraInfo.extraInt1);
                buffer.putInt(this.extraInfo.extraInt2);
            }

            // position() here is the record length before this int is written, which is the
            // dataLen that loadCfgDataFromTail reads back.
            buffer.putInt(buffer.position());
            buffer.putInt(DOWNLOAD_CFG_FILE_MAGIC_NUM);

            // 追加到最后面
            mCfgFile.seek(mCfgFile.length());
            mCfgFile.write(buffer.array(), 0, buffer.position());
            return true;
        } catch (Throwable e) {
            L.error(e);
        }

        return false;
    }

    /**
     * Reads the final 8 bytes as dataLen then magic, checks that dataLen fits before them, and
     * seeks back dataLen+8 bytes from the end to read the last appended record.
     */
    private boolean loadCfgDataFromTail() {
        try {
            // 判断文件有效性
            if (mCfgFile.length() > MIN_CFG_FILE_LENGTH) {
                mCfgFile.seek(mCfgFile.length() - 4);
                int magicNum = mCfgFile.readInt();
                mCfgFile.seek(mCfgFile.length() - 4 - 4);
                int dataLen = mCfgFile.readInt();

                // 校验长度和标签的一致性
                if (magicNum == DOWNLOAD_CFG_FILE_MAGIC_NUM && (dataLen > 0) && (dataLen < (mCfgFile.length() - 4 - 4))) {
                    byte buff[] = new byte[dataLen];
                    mCfgFile.seek(mCfgFile.length() - dataLen - 4 - 4);
                    int readLen = mCfgFile.read(buff);
                    if (readLen == dataLen) {
                        return parseCfgData(buff);
                    }
                    L.warn("dataLen=%d, read data len=%d.", dataLen, readLen);
                }
                L.warn("magicNum=%d, read data len=%d.", magicNum, dataLen);
            }
        } catch (Throwable e) {
            reset();
            L.error(e);
        }

        return false;
    }

    /**
     * Changes which layout the following load and save calls use; it does not convert data already
     * written.
     */
    public void setDownloadCfgFileType(DownloadCfgFileType type) {
        this.mType = type;
    }

    public void setDownloadExtraInfo(DownloadExtraInfo extraInfo) {
        this.extraInfo = extraInfo;
    }

}
