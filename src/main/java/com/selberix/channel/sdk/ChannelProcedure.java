/*
 * Runs a file through the bound checkers and then the channel readers, all sharing one
 * ChannelContext. check walks the checkers in order and stops at the first result that is not a
 * success with check set. read starts the readers only when that final result passes, then tries
 * them until one returns a non-empty value map. Each step's message is appended to the context
 * trace, which is copied into the returned Result.
 */
package com.selberix.channel.sdk;

import java.util.LinkedList;
import java.util.List;

/**
 * 流程管理器
 */
public class ChannelProcedure {

    private List<ChannelReader> readers;
    private List<Checker> checkers;
    /**
     * One context per procedure, so the trace accumulates across repeated check and read calls,
     * and the trace from read includes the messages from check.
     */
    private ChannelContext context;
    private boolean verify;
    private boolean verifyRepeat;

    public ChannelProcedure(){
        new LinkedList<>();
        this.readers = new LinkedList<ChannelReader>();
        this.checkers = new LinkedList<Checker>();
        this.context = new ChannelContext();
    }

    public void registerWriter(List<Object> channelWriter) {
    }

    public void registerReader(List<ChannelReader> channelReaders) {
        this.readers = channelReaders;
    }

    public void bindChecker(List<Checker> checker) {
        this.checkers = checker;
    }

    /**
     * 依次执行已绑定的检测，任一检测失败或未通过即结束
     *
     * @param fileName 要检测的文件
     * @return Result为最后一次检测的结果，未绑定检测时为默认的成功结果
     */
    public Result check(String fileName) {
        context.setVerify(verify);
        context.setVerifyRepeat(verifyRepeat);
        // The default has code 0 but check false, so with no checkers bound, read never reaches
        // its readers.
        Result read = new Result();
        if (!checkers.isEmpty()) {
            for (Checker checker : checkers) {
                read = checker.check(fileName, context);
                context.getTrace().append(read.getMessage());
                // 检测通过则继续下一项检测，否则结束
                if (read.isSuccess() && read.getResult().isCheck()) {
                    continue;
                }
                break;
            }
        }
        read.setTrace(context.getTrace().toString());
        return read;
    }

    public Result read(String fileName) {
        // 开始检测
        Result read = check(fileName);
        // 如果检测通过才开始读取
        if (read.isSuccess() && read.getResult().isCheck() && !readers.isEmpty()) {
            // 尝试读取渠道
            for (ChannelReader reader : readers) {
                read = reader.doRead(fileName, context);
                context.getTrace().append(read.getMessage());
                // 如果尝试读出来了，则结束
                if (read.isSuccess() && read.getResult().getVal() != null && !read.getResult().getVal().isEmpty()) {
                    break;
                }
            }
        }
        read.setTrace(context.getTrace().toString());
        return read;
    }

}
