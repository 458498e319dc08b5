/*
 * Gson parses the online parameters reply through two nested levels: data holds a VersionData,
 * whose onlineParam list holds name and value strings. Finding one parameter means scanning that
 * list for its name.
 */
package com.mivelin.multiplayermaster.core.retrofit.model;

import java.util.List;

/**
 * Online parameters reply: code 200 on success; data.onlineParam the name/value pairs.
 */
public class BaseOVersionResp {
    private int code;
    /**
     * Null when the reply has no data key, so check it before calling getOnlineParam.
     */
    private VersionData data;
    private String message;

    public int getCode() {
        return code;
    }

    public VersionData getData() {
        return data;
    }

    public String getMsg() {
        return message;
    }

    public static class VersionData {
        private List<OnLineParam> onlineParam;

        public List<OnLineParam> getOnlineParam() {
            return onlineParam;
        }
    }

    public static class OnLineParam {
        private String name;
        /**
         * Always a string here; any number or flag has to be parsed by the reader.
         */
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }
}
