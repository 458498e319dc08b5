// Stand-in for the HTTP-DNS servers of the bradaza library (com.bradaza.cdn: the servers its caller puts in its server
// table, IpCache.ispIps, all reached on this machine through the bradaza.server setting): an HTTP server on this machine
// that answers GET /ip.php?dns=<host> from the host-to-address table handed to it (addHost), in the JSON that
// BradaZaRequest reads: status 1 with the host's addresses (and the asker's ISP, which it doesn't know), or status 0
// with a message for a host it doesn't hold.
package com.mivelin.multiplayermaster.stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HttpDnsStandIn {
    private final HttpServer server;
    private final Map<String, List<String>> hosts = new ConcurrentHashMap<String, List<String>>();

    public HttpDnsStandIn() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/ip.php", new IpHandler());
        server.start();
    }

    /** Its address (scheme, host and port), as the bradaza.server setting names it. */
    public String getAddress() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** A host name and its addresses. */
    public void addHost(String host, String... ips) {
        hosts.put(host, List.of(ips));
    }

    public void stop() {
        server.stop(0);
    }

    class IpHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange exchange) throws IOException {
            String query = exchange.getRequestURI().getRawQuery();
            String host = GameServerStandIn.parseForm(query == null ? "" : query).get("dns");
            Map<String, Object> reply = new LinkedHashMap<String, Object>();
            if (host != null && hosts.containsKey(host)) {
                Map<String, Object> isp = new LinkedHashMap<String, Object>();
                isp.put("user_isp", "unknown");
                isp.put("dns_isp", "unknown");
                reply.put("status", 1);
                reply.put("message", hosts.get(host));
                reply.put("results", Map.of("result", isp));
            } else {
                reply.put("status", 0);
                reply.put("message", "no such host: " + host);
            }
            GameServerStandIn.send(exchange, 200, new Gson().toJson(reply));
        }
    }
}
