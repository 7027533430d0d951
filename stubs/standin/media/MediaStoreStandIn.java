/* Stand-in for the phone's media store (Android's `media` provider, MediaStore; the device is not rebuilt): a
 * read-only content provider whose pictures and videos are the files of one folder, each subfolder an album (a
 * bucket), e.g. start/answers/media/Camera/red.png.
 *
 * It lists the folder's pictures (.png .jpg .jpeg .gif .bmp .webp) and videos (.mp4) in a table of
 * the media store's columns: _id (1, 2, ... in the order of their paths), _data (the file's absolute path),
 * _display_name, title, mime_type, media_type (1 picture, 3 video), _size, duration (ms, read from an mp4's movie
 * header; 0 for others), date_added and date_modified (the file's time, in seconds), bucket_id (the hash of the
 * folder's path, as Android makes it), bucket_display_name (the folder's name). Files of other kinds are left out.
 * A query on content://media/<volume>/file, .../images/media or .../video/media (all files, the pictures, the videos),
 * each optionally followed by /<_id>, is run on that table with the caller's projection, selection, selection
 * arguments and sort order, as SQL (an unknown column fails as the media store's does); openFile reads the file of
 * an _id. Nothing can be inserted, changed or deleted: there is no camera and no scanner.
 * Start: new MediaStoreStandIn(folder), registered under the authority "media" (MediaStore.AUTHORITY); the start
 * does this for <answers>/media. */
package standin.media;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class MediaStoreStandIn extends ContentProvider {
    public static final String AUTHORITY = MediaStore.AUTHORITY;

    private static final String TABLE = "files";
    private static final int MEDIA_TYPE_IMAGE = 1;
    private static final int MEDIA_TYPE_VIDEO = 3;

    private final File folder;
    private SQLiteDatabase table;

    public MediaStoreStandIn(File folder) {
        this.folder = folder;
    }

    @Override
    public boolean onCreate() {
        table = SQLiteDatabase.create(null);
        table.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT,"
                + " title TEXT, mime_type TEXT, media_type INTEGER, _size INTEGER, duration INTEGER,"
                + " date_added INTEGER, date_modified INTEGER, bucket_id INTEGER, bucket_display_name TEXT)");
        List<File> files = new ArrayList<>();
        collect(folder, files);
        files.sort((a, b) -> a.getPath().compareTo(b.getPath()));
        for (File file : files) {
            String mimeType = mimeTypeOf(file.getName());
            File bucket = file.getAbsoluteFile().getParentFile();
            String name = file.getName();
            ContentValues row = new ContentValues();
            row.put("_data", file.getAbsolutePath());
            row.put("_display_name", name);
            row.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
            row.put("mime_type", mimeType);
            row.put("media_type", mimeType.startsWith("video/") ? MEDIA_TYPE_VIDEO : MEDIA_TYPE_IMAGE);
            row.put("_size", file.length());
            row.put("duration", "video/mp4".equals(mimeType) ? mp4Duration(file) : 0L);
            row.put("date_added", file.lastModified() / 1000);
            row.put("date_modified", file.lastModified() / 1000);
            // As Android's media scanner: the hash of the lower-cased folder path.
            row.put("bucket_id", bucket.getPath().toLowerCase(Locale.ROOT).hashCode());
            row.put("bucket_display_name", bucket.getName());
            table.insert(TABLE, null, row);
        }
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<String> args = new ArrayList<>();
        String where = whereOf(uri, args);
        if (selection != null && !selection.trim().isEmpty()) {
            where = "(" + where + ") AND (" + selection + ")";
            if (selectionArgs != null) {
                args.addAll(Arrays.asList(selectionArgs));
            }
        }
        return table.query(TABLE, projection, where, args.toArray(new String[0]), null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        List<String> path = uri.getPathSegments();
        if (isItem(path)) {
            try (Cursor row = query(uri, new String[]{"mime_type"}, null, null, null)) {
                return row.moveToFirst() ? row.getString(0) : null;
            }
        }
        String kind = path.size() > 1 && path.get(1).equals("images") ? "image"
                : path.size() > 1 && path.get(1).equals("video") ? "video" : "file";
        return "vnd.android.cursor.dir/" + kind;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (!"r".equals(mode)) {
            throw new FileNotFoundException("the media stand-in is read-only: " + uri);
        }
        if (!isItem(uri.getPathSegments())) {
            throw new FileNotFoundException("no file: " + uri);
        }
        try (Cursor row = query(uri, new String[]{"_data"}, null, null, null)) {
            if (!row.moveToFirst()) {
                throw new FileNotFoundException("no such media: " + uri);
            }
            return ParcelFileDescriptor.open(new File(row.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("the media stand-in is read-only: " + uri);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the media stand-in is read-only: " + uri);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("the media stand-in is read-only: " + uri);
    }

    /** The rows an uri names: <volume>/file, <volume>/images/media, <volume>/video/media, each optionally /<_id>. */
    private static String whereOf(Uri uri, List<String> args) {
        List<String> path = uri.getPathSegments();
        String where;
        int idAt;
        if (path.size() >= 2 && path.get(1).equals("file")) {
            where = "1";
            idAt = 2;
        } else if (path.size() >= 3 && path.get(1).equals("images") && path.get(2).equals("media")) {
            where = "media_type=?";
            args.add(String.valueOf(MEDIA_TYPE_IMAGE));
            idAt = 3;
        } else if (path.size() >= 3 && path.get(1).equals("video") && path.get(2).equals("media")) {
            where = "media_type=?";
            args.add(String.valueOf(MEDIA_TYPE_VIDEO));
            idAt = 3;
        } else {
            throw new IllegalArgumentException("Unknown URL: " + uri);
        }
        if (path.size() == idAt + 1) {
            where += " AND _id=?";
            args.add(path.get(idAt));
        } else if (path.size() > idAt + 1) {
            throw new IllegalArgumentException("Unknown URL: " + uri);
        }
        return where;
    }

    private static boolean isItem(List<String> path) {
        int idAt = path.size() >= 2 && path.get(1).equals("file") ? 2 : 3;
        return path.size() == idAt + 1;
    }

    private static void collect(File dir, List<File> files) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child, files);
            } else if (child.isFile() && mimeTypeOf(child.getName()) != null) {
                files.add(child);
            }
        }
    }

    /** The mime type Android gives a file of that name's extension; null for kinds the media store leaves out here. */
    private static String mimeTypeOf(String name) {
        String extension = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        switch (extension) {
            case "png": return "image/png";
            case "jpg":
            case "jpeg": return "image/jpeg";
            case "gif": return "image/gif";
            case "bmp": return "image/x-ms-bmp";
            case "webp": return "image/webp";
            case "mp4": return "video/mp4";
            default: return null;
        }
    }

    /** An mp4's length in ms, from the movie header (moov/mvhd); 0 when it has none. */
    private static long mp4Duration(File file) {
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            long left = file.length();
            while (left >= 8) {
                long size = in.readInt() & 0xFFFFFFFFL;
                String type = boxType(in);
                long head = 8;
                if (size == 1) {
                    size = in.readLong();
                    head = 16;
                } else if (size == 0) {
                    size = left;
                }
                if (type.equals("moov")) {
                    left = size - head;
                    continue;
                }
                if (type.equals("mvhd")) {
                    int version = in.readUnsignedByte();
                    skip(in, 3 + (version == 1 ? 16 : 8));
                    long timescale = in.readInt() & 0xFFFFFFFFL;
                    long duration = version == 1 ? in.readLong() : in.readInt() & 0xFFFFFFFFL;
                    return timescale == 0 ? 0 : duration * 1000 / timescale;
                }
                skip(in, size - head);
                left -= size;
            }
        } catch (IOException e) {
            // not an mp4 this reads: no length
        }
        return 0;
    }

    private static String boxType(DataInputStream in) throws IOException {
        byte[] type = new byte[4];
        in.readFully(type);
        return new String(type, java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    private static void skip(InputStream in, long count) throws IOException {
        while (count > 0) {
            long skipped = in.skip(count);
            if (skipped <= 0) {
                throw new IOException("short file");
            }
            count -= skipped;
        }
    }
}
