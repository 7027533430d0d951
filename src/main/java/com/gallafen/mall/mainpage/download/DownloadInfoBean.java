/*
 * Mutable holder for one game's download state: its id, a DownLoadStatus code, a percent in
 * process and a file name. toString prints every field except fileName.
 */
package com.gallafen.mall.mainpage.download;

public class DownloadInfoBean {

    private String gameId;
    /**
     * Holds one of the DownLoadStatus constants that DownLoad sets.
     */
    private int DownloadStatu;
    /**
     * DownLoad writes only values below 100 here.
     */
    private int process;
    private String fileName;

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String pluginId) {
        gameId = pluginId;
    }

    public int getDownloadStatu() {
        return DownloadStatu;
    }

    public void setDownloadStatu(int downloadStatu) {
        DownloadStatu = downloadStatu;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }

    @Override
    public String toString() {
        return "DownloadInfoBean{" +
                "gameId='" + gameId + '\'' +
                ", DownloadStatu=" + DownloadStatu +
                ", process=" + process +
                '}';
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }
}
