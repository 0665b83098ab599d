/*
 * Runs command-line mains and public methods of the application directly in the test JVM. Printed
 * output is captured through Webapp.printed, and database effects are read back through
 * Webapp.query. The tests need the PostgreSQL test database and the seeded nsecom tables, and they
 * leave rows and quantities changed afterwards.
 */
package com.dorrerio;

import static com.dorrerio.Webapp.printed;
import static com.dorrerio.Webapp.query;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.dorrerio.DeadLock.DeadLockTesting;
import com.dorrerio.mThread.ThreadDemo;
import com.dorrerio.mThread.ThreadExtend;
import com.dorrerio.nsecom.AddToBag;
import com.dorrerio.nsecom.DBConnectionManager;
import com.dorrerio.nsecom.ExceptionConditions;
import com.dorrerio.nsecom.Search;
import com.dorrerio.nsecom.SearchProduct;
import com.dorrerio.test.StartServlet;
import com.tangosol.net.cache.CachingMap;

import net.rubyeye.xmemcached.XMemcachedClient;

/** Jobs 38-43: the command-line mains and public calls, run in this JVM as their users run them. */
class MainsIT {

    @Test
    void db2ConnectionManagerThroughTheStandIn() throws Throwable {
        // The sixth argument is the SQL text; the first five give host, port, database, user and
        // password, in the order main reads them.
        String ok = printed(() -> DBConnectionManager.main(new String[] { "127.0.0.1", "50000", "SAMPLE", "db2inst1", "pw", "SELECT 1 FROM SYSIBM.SYSDUMMY1" }));
        assertTrue(ok.contains("connection established successfully"), ok);
        assertTrue(ok.contains("Success fully Connected,Successfully executed query"), ok);
        // A failing query must not make main throw: it still prints the connect text, then the
        // error message, which names the missing table.
        String bad = printed(() -> DBConnectionManager.main(new String[] { "127.0.0.1", "50000", "SAMPLE", "db2inst1", "pw", "SELECT * FROM NO_SUCH_TABLE" }));
        assertTrue(bad.contains("Success fully Connected,Sql query execution error:") && bad.contains("NO_SUCH_TABLE"), bad);
        // A statement that returns no result set, such as this DDL, is still reported as
        // successfully executed.
        String update = printed(() -> DBConnectionManager.main(new String[] { "127.0.0.1", "50000", "SAMPLE", "db2inst1", "pw", "CREATE TABLE ORDERS (ID INT)" }));
        assertTrue(update.contains("Success fully Connected,Successfully executed query"), update);
    }

    @Test
    void deadLockThreadsAreFoundAndPrinted() throws Throwable {
        // Argument 1 is expected to yield a deadlock chain whose first element is printed,
        // followed by the banner that ends the thread dump.
        String out = printed(() -> DeadLockTesting.testDeadLockWithSop(1));
        assertTrue(out.contains("Deadlocked thread Chain : Element[1]"), out);
        assertTrue(out.contains("..................Printing all threads Completed..............."));
    }

    @Test
    void mimicAndPlainMainsRunAndEnd() throws Throwable {
        String coherence = printed(() -> CachingMap.main(new String[0]));
        assertTrue(coherence.contains("Coherence get") && coherence.contains("Coherence putAll"), coherence);
        String memcache = printed(() -> XMemcachedClient.main(new String[0]));
        // The three calls must print in this order on consecutive lines separated by \n, so
        // changing the call order or line endings breaks the match.
        assertTrue(memcache.contains("get0 called , Memcache\nfetch0 called , Memcache\nreplace called , Memcache"), memcache);

        assertTrue(printed(() -> StartServlet.main(new String[0])).contains("sleepMethodDForSecs 2 ....... Released Now"));
        // ExceptionConditions.main passes simply by returning without throwing.
        ExceptionConditions.main(new String[0]);
        ThreadExtend.main(new String[0]);
        // join returns quietly after 5 s even if the thread still runs, so only the assertFalse
        // below catches a server thread that never ends.
        ThreadExtend.serverThread.join(5000);
        ThreadDemo.main(new String[0]);
        ThreadDemo.serverThread.join(5000);
        assertFalse(ThreadExtend.serverThread.isAlive() || ThreadDemo.serverThread.isAlive());
    }

    @Test
    void instrumentMethodsReturnTheirValues() throws Exception {
        // The classes are loaded by name through reflection, so each one needs a public
        // no-argument constructor and all five methods with exactly these parameter types.
        for (String name : new String[] { "Test1", "Test2", "Test3", "Test4" }) {
            Class<?> type = Class.forName("com.dorrerio.Instrument." + name);
            Object test = type.getConstructor().newInstance();
            // invoke boxes the int result, and assertEquals compares that Integer with the boxed
            // 999.
            assertEquals(999, type.getMethod("returnInteger").invoke(test), name);
            assertEquals("netdiagnostics", type.getMethod("returnString").invoke(test));
            assertEquals(7, type.getMethod("integerInparameterReturnInt", int.class).invoke(test, 7));
            assertEquals("abc", type.getMethod("stringInparameterReturnString", String.class).invoke(test, "abc"));
            Object returned = type.getMethod("objectInParameterReturnObject", Object.class).invoke(test, "x");
            // Test1 is expected to hand back its own instance, the other three the calling thread;
            // invoke runs on the test thread, so Thread.currentThread() is that thread.
            assertSame(name.equals("Test1") ? test : Thread.currentThread(), returned);
        }
    }

    @Test
    void runQueryCartCountAndCopyFile(@TempDir Path dir) throws Exception {
        String quantity = "select quantity from nsecom_prod where prodid = 'P5002'";
        int before = Integer.parseInt(query(quantity));
        // The count argument repeats the update, so three runs of +1 leave quantity at before + 3.
        new Search().runQuery("update nsecom_prod set quantity = quantity + 1 where prodid = 'P5002'", 3);
        assertEquals(before + 3, Integer.parseInt(query(quantity)));

        SearchProduct searchProduct = new SearchProduct();
        searchProduct.init();
        // SearchProduct must be initialised before runQuery; two runs of -1 take before + 3 down
        // to before + 1, and the net +1 stays in the table.
        searchProduct.runQuery("update nsecom_prod set quantity = quantity - 1 where prodid = 'P5002'", 2);
        assertEquals(before + 1, Integer.parseInt(query(quantity)));

        // The insert guarantees at least one cart row, so a count of zero cannot pass by accident.
        Webapp.update("insert into nsecom_cart values ('CartMainsIT', 'P5002', 'ShirtUPC22222', 1, now())");
        AddToBag addToBag = new AddToBag();
        addToBag.init();
        // The method must count the rows of every cart in the table, not only the row inserted
        // above.
        assertEquals(Integer.parseInt(query("select count(*) from nsecom_cart")), addToBag.getAvailableRecordsInCart());

        // JUnit deletes the temporary directory afterwards; copyFile has to create copy.txt, which
        // does not exist beforehand.
        File source = Files.writeString(dir.resolve("source.txt"), "cart export").toFile();
        File copy = dir.resolve("copy.txt").toFile();
        AddToBag.copyFile(source, copy);
        assertEquals("cart export", Files.readString(copy.toPath()));
    }
}
