/*
 * Decodes the picture into a bitmap, compresses it to JPEG in memory, posts it as one multipart
 * file field to the file host's /upload/image path, and reads the url from the JSON answer. The
 * single static method keeps no state, and the connection is disconnected whether the upload
 * succeeds or throws.
 */
package app.client.main.upload.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.gallafen.commonlibrary.DomainType;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import app.domain.DomainUtil;

/**
 * Uploads one picture (a file path or content uri) to the app's file server, as JPEG of the given
 * quality, and gives the url the server stores it under. Runs on the caller's thread.
 */
public class ImageUploader {
    private static final String BOUNDARY = "----jymImageUpload";

    public static String uploadImage(Context context, String picture, int quality) throws Exception {
        Bitmap bitmap;
        // Strings with a content: or file: scheme go through the content resolver; anything else
        // is read as a plain file path.
        if (picture.startsWith("content:") || picture.startsWith("file:")) {
            try (InputStream in = context.getContentResolver().openInputStream(Uri.parse(picture))) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } else {
            bitmap = BitmapFactory.decodeFile(picture);
        }
        // A null bitmap means the data could not be decoded, so this fails before any connection
        // is opened.
        if (bitmap == null) {
            throw new IllegalArgumentException("not a picture: " + picture);
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, jpeg);

        URL url = new URL(DomainUtil.getHttpsUrl(context, DomainType.FILE) + "/upload/image");
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        try {
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
            try (OutputStream out = connection.getOutputStream()) {
                // The body is one part: boundary line, part headers and a blank line, then the raw
                // JPEG bytes, then the closing boundary with its two trailing dashes.
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"image.jpg\"\r\n"
                        + "Content-Type: image/jpeg\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                out.write(jpeg.toByteArray());
                out.write(("\r\n--" + BOUNDARY + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                JSONObject answer = new JSONObject(new String(body.toByteArray(), StandardCharsets.UTF_8));
                JSONObject data = answer.optJSONObject("data");
                // The url is taken from the data object when there is one, else from the top
                // level; a missing url gives an empty string.
                return data != null ? data.optString("url") : answer.optString("url");
            }
        } finally {
            connection.disconnect();
        }
    }
}
