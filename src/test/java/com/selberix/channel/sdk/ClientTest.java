/*
 * Builds throwaway APK-shaped ZIP files in a temporary folder, optionally with a comment holding a
 * pack-info block. It reads them back through ZipCommentUtil, ZipPackInfoHelper and Client. A
 * pack-info block is two marker bytes, a two-byte little-endian body length and a properties body
 * of key=value lines.
 */
package com.selberix.channel.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.r2.diablo.arch.library.base.channelsdk.ZipCommentUtil;
import com.selberix.channel.sdk.deps.ZipPackInfoHelper;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The channel an APK carries in its ZIP comment (the channel tool's pack info: a marker, a length
 * and a properties block) is read back by the app's channel utility through the channel SDK.
 */
public class ClientTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File apk(byte[] comment) throws Exception {
        File file = folder.newFile();
        // ISO-8859-1 maps each byte to one char, so the comment bytes, markers included, reach the
        // file unchanged.
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(file), StandardCharsets.ISO_8859_1)) {
            zip.putNextEntry(new ZipEntry("classes.dex"));
            zip.write(new byte[]{1, 2, 3});
            zip.closeEntry();
            if (comment != null) {
                zip.setComment(new String(comment, StandardCharsets.ISO_8859_1));
            }
        }
        return file;
    }

    private static byte[] packInfo(String properties) {
        byte[] body = properties.getBytes(StandardCharsets.ISO_8859_1);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x98);
        out.write(0x4D);
        // The length goes low byte first; for the 20-byte body in the first test, this writes 20
        // and then 0.
        out.write(body.length & 0xff);
        out.write(body.length >> 8);
        out.write(body, 0, body.length);
        return out.toByteArray();
    }

    @Test
    public void channelValuesAreReadFromTheApkComment() throws Exception {
        File apk = apk(packInfo("ch=1|AbC\nsub=store7\n"));

        // The value after ch= is returned whole, the | included, and readCH gives the same ch
        // value.
        assertEquals("1|AbC", ZipCommentUtil.readComment(apk.getPath(), "ch"));
        assertEquals("store7", ZipCommentUtil.readComment(apk.getPath(), "sub"));
        assertEquals("1|AbC", ZipPackInfoHelper.readCH(apk.getPath()));
    }

    @Test
    public void apkWithoutPackInfoOrMissingFileGivesNothing() throws Exception {
        assertNull(ZipCommentUtil.readComment(apk(null).getPath()));
        assertNull(ZipPackInfoHelper.readCH(apk(null).getPath()));
        // A comment without the pack-info block yields null, as does no comment at all.
        assertNull(ZipCommentUtil.readComment(apk("plain comment".getBytes(StandardCharsets.ISO_8859_1)).getPath()));
        // For a missing file, Client.read returns a result that reports no success rather than
        // throwing.
        assertFalse(Client.read(new File(folder.getRoot(), "none.apk").getPath()).isSuccess());
        assertNull(ZipCommentUtil.readComment(new File(folder.getRoot(), "none.apk").getPath()));
    }
}
