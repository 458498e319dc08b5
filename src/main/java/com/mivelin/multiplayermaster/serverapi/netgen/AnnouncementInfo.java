/*
 * Holds an announcement reply as a status code plus one nested DataEntity that carries an id, a
 * message and a version number. Plain getters and setters fill and read the fields with no checks,
 * and toString embeds the entity's own text.
 */
package com.mivelin.multiplayermaster.serverapi.netgen;

public class AnnouncementInfo {

    private int code;

    private DataEntity data;

    public int getCode() {
        return code;
    }

    public DataEntity getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "AnnouncementInfo{" +
                "code=" + code +
                ", data=" + data +
                '}';
    }

    public static class DataEntity {

        private String id;

        private String msg;

        /**
         * Starts at 0, so an entity whose version is never set reports 0.
         */
        private int version = 0;

        public String getId() {
            return id;
        }

        public String getMsg() {
            return msg;
        }

        public int getVersion() {
            return version;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public void setVersion(int version) {
            this.version = version;
        }

        @Override
        public String toString() {
            // The id field is printed under the label gameId, so a log line shows gameId= for the
            // value that getId returns.
            return "DataEntity{" +
                    "gameId='" + id + '\'' +
                    ", msg='" + msg + '\'' +
                    ", version=" + version +
                    '}';
        }
    }
}
