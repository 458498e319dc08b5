/*
 * Plain record of a download: a name, a local file path, whether it finished, and a timestamp,
 * each with accessors. Nothing here validates the values or relates them to one another.
 */
package com.mivelin.multiplayermaster.bean;

public class DownloadRecord {
    private String name;

    private String filePath;

    private boolean downloaded;

    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public String getName() {
        return name;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

}
