package com.bradaza.cdn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.mivelin.multiplayermaster.stubs.HttpDnsStandIn;

import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A host name resolves over the HTTP-DNS servers of the caller's table to the addresses they hold; an unknown one does not. */
@RunWith(RobolectricTestRunner.class)
public class BradaZaTest {

    @Test
    public void getByNameAsksTheTablesServers() throws Exception {
        HttpDnsStandIn servers = new HttpDnsStandIn();
        try {
            servers.addHost("maps.example", "127.0.0.22", "127.0.0.23");
            System.setProperty("bradaza.server", servers.getAddress());
            BradaZa dns = BradaZa.getInstance();
            dns.getCache().ispIps.put("ISP_DianXin", new HashSet<String>(Arrays.asList(servers.getAddress() + "/ip.php")));
            // Compared as sets, since the order of the returned addresses is not fixed.
            assertEquals(new HashSet<String>(Arrays.asList("127.0.0.22", "127.0.0.23")),
                    new HashSet<String>(dns.getByName("maps.example", 2000, 0).ips));
            assertFalse(dns.getByName("nowhere.example", 2000, 0).success);
        } finally {
            servers.stop();
        }
    }
}
