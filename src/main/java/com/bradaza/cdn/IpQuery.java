/*
 * Passes a name lookup straight to getByName on BradaZa.getInstance(), forwarding the start time
 * and address cap unchanged.
 */
package com.bradaza.cdn;

import java.util.ArrayList;

public class IpQuery {
    public static class QueryResult {
        public boolean success;
        public ArrayList<String> ips;
        public String message;
    }

    public static QueryResult query(String host, long queryStartTime, int maxCount) {
        return BradaZa.getInstance().getByName(host, queryStartTime, maxCount);
    }
}
