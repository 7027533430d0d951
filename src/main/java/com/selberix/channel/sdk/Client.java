/*
 * read puts one checker and one reader into a ChannelProcedure and returns that procedure's result
 * for the path. ZipChecker fails a path that is not a regular file (notFound), a comment read that
 * throws ZipException (notFormat) or any other IOException (notAccess), and otherwise marks the
 * result checked. CommentReader reads the comment again, parses it into properties and copies
 * every key into a string map, which becomes the result's value.
 */
package com.selberix.channel.sdk;

import com.selberix.channel.sdk.deps.ZipCommentHelper;
import com.selberix.channel.sdk.deps.ZipPackInfoHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.zip.ZipException;

/**
 * Reads the channel values an APK carries in its ZIP comment (the pack info written by the
 * channel tool: a properties block), after checking that the file is there and is a ZIP.
 */
public class Client {

    public static Result read(String apkPath) {
        ChannelProcedure procedure = new ChannelProcedure();
        procedure.bindChecker(Collections.<Checker>singletonList(new ZipChecker()));
        procedure.registerReader(Collections.<ChannelReader>singletonList(new CommentReader()));
        return procedure.read(apkPath);
    }

    static class ZipChecker implements Checker {
        @Override
        public Result check(String fileName, ChannelContext context) {
            File file = new File(fileName);
            // Missing paths and directories both fail here, before any ZIP parsing.
            if (!file.isFile()) {
                return Result.notFound(fileName, new FileNotFoundException(fileName));
            }
            // ZipException is a subclass of IOException, so it must be caught first to be reported
            // as a format failure rather than an access failure.
            try {
                // The comment is read only to prove the file parses as a ZIP; its contents are
                // dropped.
                ZipCommentHelper.readComment(fileName);
            } catch (ZipException e) {
                return Result.notFormat(fileName);
            } catch (IOException e) {
                return Result.notAccess(fileName, e);
            }
            Result result = new Result();
            result.getResult().setCheck(true);
            return result;
        }
    }

    static class CommentReader implements ChannelReader {
        @Override
        public Result doRead(String fileName, ChannelContext context) {
            try {
                Properties properties = ZipPackInfoHelper.readProperty(ZipCommentHelper.readComment(fileName));
                // A comment with no pack info counts as a format failure, the same as an I/O error
                // below.
                if (properties == null) {
                    return Result.notFormat(fileName);
                }
                Map<String, String> values = new HashMap<>();
                for (String key : properties.stringPropertyNames()) {
                    values.put(key, properties.getProperty(key));
                }
                Result result = new Result();
                result.getResult().setCheck(true);
                result.getResult().setVal(values);
                return result;
            } catch (IOException e) {
                return Result.notFormat(fileName);
            }
        }
    }
}
