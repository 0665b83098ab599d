/*
 * Stand-in launcher, not part of the webapp: a real LDAP server, the UnboundID LDAP SDK's
 * in-memory directory, on 127.0.0.1 with base dc=example,dc=org and the entry
 * cn=admin,dc=example,dc=org that LdapServlet binds as.
 * Run: mvn -B test-compile exec:java -Dexec.mainClass=com.dorrerio.stubs.LdapDirectory -Dexec.args="PORT PASSWORD"
 */
package com.dorrerio.stubs;

import java.net.InetAddress;

import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

public class LdapDirectory {

    public static InMemoryDirectoryServer start(int port, String adminPassword) throws Exception {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example,dc=org");
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getLoopbackAddress(), port, null));
        // With no schema, entries and attributes are checked against no object class rules, which
        // a typical LDAP directory would enforce on these adds.
        config.setSchema(null);
        InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
        server.add("dn: dc=example,dc=org", "objectClass: top", "objectClass: domain", "dc: example");
        server.add("dn: cn=admin,dc=example,dc=org", "objectClass: person", "cn: admin", "sn: admin",
                "userPassword: " + adminPassword);
        server.startListening();
        return server;
    }

    public static void main(String[] args) throws Exception {
        InMemoryDirectoryServer server = start(Integer.parseInt(args[0]), args[1]);
        System.out.println("LDAP directory dc=example,dc=org listening on 127.0.0.1:" + server.getListenPort());
    }
}
