/*
 * Runs command lines through a shell process and returns its exit code, plus its output text when
 * asked for. The shell is su when root is requested, otherwise sh. Every execCommand overload ends
 * in the String[] version: list overloads turn null into null, and single strings become
 * one-element arrays. That version writes each non-empty line to the shell's stdin, then exit,
 * drains stdout and stderr, and waits for the exit code. checkRootPermission caches its answer in
 * static fields, so only its first call starts a process.
 */
package com.gallafen.mall.common.utils.common;

import android.text.TextUtils;

import com.gallafen.commonlibrary.log.LogUtil;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 执行shell命令
 */

public class ShellUtils {

    private static final String TAG = "ShellUtils";
    public static final String COMMAND_SH = "sh";
    public static final String COMMAND_PS = "ps";

    public static final String COMMAND_LINE_END = "\n";
    public static final String COMMAND_EXIT = "exit\n";

    public static Process processScreenShot= null;

    public static boolean checkRoot=false;
    public static boolean mfirstCheck = false;

    /**
     * 检查是否有root 权限
     * @return
     */
    public static boolean checkRootPermission() {
        // The command runs through su without collecting output, so the answer rests only on the
        // exit code being 0. If su cannot start, the exit code stays -1 and the answer is false.
        // Because mfirstCheck is set right after, later calls return the cached value.
        if (!mfirstCheck)
            checkRoot = execCommand("echo root", true, false).result == 0;
        mfirstCheck = true;
        return checkRoot;
    }

    /**
     * 执行shell命令，获取返回结果
     * @param command
     * @param isRoot
     * @return
     */
    public static CommandResult execCommand(String command, boolean isRoot) {
        // Unlike the two-argument list and array overloads, this single-string form collects
        // output text.
        return execCommand(new String[] {command}, isRoot, true);
    }

    /**
     * 执行shell命令，不获取返回结果
     * @param commands
     * @param isRoot
     * @return
     */
    public static CommandResult execCommand(List<String> commands, boolean isRoot) {
        return execCommand(commands == null ? null : commands.toArray(new String[] {}), isRoot, false);
    }

    /**
     * 执行shell命令，不获取返回结果
     * @param commands
     * @param isRoot
     * @return
     */
    public static CommandResult execCommand(String[] commands, boolean isRoot) {
        return execCommand(commands, isRoot, false);
    }

    /**
     * 执行shell命令，是否获取返回结果
     * @param command
     * @param isRoot
     * @param isNeedResultMsg
     * @return
     */
    public static CommandResult execCommand(String command, boolean isRoot, boolean isNeedResultMsg) {
        return execCommand(new String[] {command}, isRoot, isNeedResultMsg);
    }

    /**
     * 执行shell命令，是否获取返回结果
     * @param commands
     * @param isRoot
     * @param isNeedResultMsg
     * @return
     */
    public static CommandResult execCommand(List<String> commands, boolean isRoot, boolean isNeedResultMsg) {
        return execCommand(commands == null ? null : commands.toArray(new String[] {}), isRoot, isNeedResultMsg);
    }

    /**
     * 执行shell命令，是否获取返回结果
     * result为进程退出码，0表示执行成功；未取得退出码时为-1
     *
     * @param commands
     * @param isRoot
     * @param isNeedResultMsg
     * @return
     */
    public static CommandResult execCommand(String[] commands, boolean isRoot, boolean isNeedResultMsg) {
        // The exit code stays -1 unless waitFor returns, so a failed start, a write error or an
        // interrupt all yield -1.
        long beginTime = System.currentTimeMillis();
        int result = -1;
        // Null or empty input returns -1 with both messages null, and no process is started.
        if (commands == null || commands.length == 0) {
            return new CommandResult(result, null, null);
        }

        Process process = null;
        BufferedReader successResult = null;
        BufferedReader errorResult = null;
        StringBuilder successMsg = null;
        StringBuilder errorMsg = null;

        DataOutputStream os = null;
        try {
            // If the su or sh binary cannot be run, exec throws an IOException, which is caught
            // below.
            process = Runtime.getRuntime().exec(isRoot ? "su" : COMMAND_SH);
            long endTime1 = System.currentTimeMillis() - beginTime;
            // Logs the time taken to start the shell, labelled with the first command.
            LogUtil.d(TAG,(new StringBuilder()).append(commands[0]).append("\u6267\u884Cresult\u8017\u65F6:").append(endTime1).append("ms").toString());
            os = new DataOutputStream(process.getOutputStream());
            int writeCommand = 0;
            for (String command : commands) {
                if (TextUtils.isEmpty(command)) {
                    continue;
                }
                // donnot use os.writeBytes(commmand), avoid chinese charset error
                writeCommand++;
                // getBytes encodes whole characters in the default charset, while writeBytes would
                // keep only the low byte of each char.
                os.write(command.getBytes());
                // The newline ends each command so the shell runs it as its own line.
                os.writeBytes(COMMAND_LINE_END);
                os.flush();
            }
            // exit is always sent so the shell ends.
            os.writeBytes(COMMAND_EXIT);
            os.flush();

            // Output is read before waiting for the process. The exit code then becomes result.
            if (isNeedResultMsg) {
                // Lines are appended without separators, so stdout "a\nb" becomes successMsg "ab".
                successMsg = new StringBuilder();
                errorMsg = new StringBuilder();
                successResult = new BufferedReader(new InputStreamReader(process.getInputStream()));
                errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                String s;
                while ((s = successResult.readLine()) != null) {
                    successMsg.append(s);
                    LogUtil.d(TAG, "result=" + result);
                    LogUtil.d(TAG, "successMsg:" + s);
                }
                while ((s = errorResult.readLine()) != null) {
                    errorMsg.append(s);
                    LogUtil.d(TAG, "result=" + result);
                    LogUtil.d(TAG, "errorMsg:" + s);
                }
            } else {
                // Both streams are still read to the end here; only the text is thrown away.
                successResult = new BufferedReader(new InputStreamReader(process.getInputStream()));
                errorResult = new BufferedReader(new InputStreamReader(process.getErrorStream()));
                while (successResult.readLine() != null) {
                }
                while (errorResult.readLine() != null) {
                }
            }
            // waitFor blocks until the shell exits. Its InterruptedException is caught by the
            // generic handler, which leaves result at -1.
            result = process.waitFor();
            long endTime2 = System.currentTimeMillis() - beginTime;
            LogUtil.d(TAG,(new StringBuilder()).append(commands[0]).append("\u6267\u884Cresult\u8017\u65F6:").append(endTime2).append("ms").toString());
        } catch (IOException e) {
            LogUtil.e(TAG,"IOException=" + e.getMessage());
        } catch (Exception e) {
            LogUtil.e(TAG,"Exception=" + e.getMessage());
        } finally {
            try {
                if (os != null) {
                    os.close();
                }
                if (successResult != null) {
                    successResult.close();
                }
                if (errorResult != null) {
                    errorResult.close();
                }
            } catch (IOException e) {
                LogUtil.e(TAG,"IOException=" + e.getMessage());
            }

            if (process != null) {
                // destroy runs on every path that started a process, including the error paths.
                process.destroy();
            }
            long endTime = System.currentTimeMillis() - beginTime;
            LogUtil.d(TAG,(new StringBuilder()).append(commands[0]).append("\u6267\u884C\u5904\u7406\u8017\u65F6:").append(endTime).append("ms").toString());
        }
        // The messages are null when output was not requested, or when an exception came before
        // the builders were created.
        return new CommandResult(result, successMsg == null ? null : successMsg.toString(), errorMsg == null ? null
                : errorMsg.toString());
    }

    /**
     * Holds the exit code and the optional output text. The one-argument constructor leaves both
     * messages null.
     */
    public static class CommandResult {
        public int result;
        public String successMsg;
        public String errorMsg;

        public CommandResult(int result) {
            this.result = result;
        }

        public CommandResult(int result, String successMsg, String errorMsg) {
            this.result = result;
            this.successMsg = successMsg;
            this.errorMsg = errorMsg;
        }
    }



}
