package com.dorrerio.nsecom;

import static com.dorrerio.Webapp.*;
import static org.junit.jupiter.api.Assertions.*;

import java.net.Socket;
import java.net.http.HttpResponse;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Job 21: the Cassandra servlet runs CQL against a real single-node Cassandra on 127.0.0.1:9042. */
class CassandraIT {

    /**
     * Set only when startCassandra launched the node, so stopCassandra leaves alone a node that
     * was already running.
     */
    static boolean startedHere;

    static boolean up() {
        // Any failure to open the socket, such as a refused connection, counts as down.
        try (Socket socket = new Socket("127.0.0.1", 9042)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    static void run(String script) throws Exception {
        // waitFor blocks until the script ends, and any non-zero exit code fails the whole class
        // setup.
        assertEquals(0, new ProcessBuilder("bash", script).inheritIO().start().waitFor());
    }

    @BeforeAll
    static void startCassandra() throws Exception {
        if (!up()) {
            run("stubs/cassandra/start.sh");
            startedHere = true;
        }
    }

    @AfterAll
    static void stopCassandra() throws Exception {
        if (startedHere)
            run("stubs/cassandra/stop.sh");
    }

    @Test
    void queryRunsInTheKeyspaceAndUnknownKeyspaceFails() throws Exception {
        // The system keyspace and its local table are always present, so this query has a known
        // result.
        HttpResponse<String> page = get("Cassandra?serverName=127.0.0.1&keyspaceName=system&queryName=SELECT%20release_version%20FROM%20local");
        assertEquals(200, page.statusCode());
        assertTrue(page.body().contains("connection established successfully"), page.body());
        // The returned row is printed, and its release_version is expected to begin with 5.
        assertTrue(page.body().contains("Hii Success fully Connected [Row[5."), page.body());

        // An unknown keyspace makes the servlet fail with status 500 instead of printing an error
        // page.
        assertEquals(500, get("Cassandra?serverName=127.0.0.1&keyspaceName=no_such_keyspace&queryName=SELECT%20now()%20FROM%20local").statusCode());
    }
}
