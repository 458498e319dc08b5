package com.bradaza.cdn;

import com.mivelin.multiplayermaster.stubs.HttpDnsStandIn;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The HTTP-DNS library's example (nothing in the app calls it): its caller fills the server table (IpCache.ispIps)
 * with the HTTP-DNS stand-in's address, resolves two host names handed to the stand-in through BradaZa.getByName and
 * prints their addresses; an unknown host prints the library's own answer.
 * Run: mvn -B -q test -Dtest=HttpDnsExample
 */
@RunWith(RobolectricTestRunner.class)
public class HttpDnsExample {

    @Test
    public void resolve() throws Exception {
        HttpDnsStandIn servers = new HttpDnsStandIn();
        try {
            // One host gets a single address and the other gets two, so the output shows both
            // shapes of answer.
            servers.addHost("lobby.example", "127.0.0.21");
            servers.addHost("maps.example", "127.0.0.22", "127.0.0.23");
            // Must come before getInstance, which reads this setting.
            System.setProperty("bradaza.server", servers.getAddress());
            BradaZa dns = BradaZa.getInstance();
            dns.getCache().ispIps.put("ISP_DianXin", new HashSet<String>(Arrays.asList(servers.getAddress() + "/ip.php")));
            // "nowhere.example" was never registered, so its line shows the result's message
            // instead of addresses.
            for (String host : new String[]{"lobby.example", "maps.example", "nowhere.example"}) {
                IpQuery.QueryResult result = dns.getByName(host, 2000, 0);
                System.out.println(host + ": " + (result.success ? result.ips : result.message));
            }
        } finally {
            servers.stop();
        }
    }
}
