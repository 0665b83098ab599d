/*
 * Drives the diagnostic servlets and JSPs of the deployed webapp and checks their status codes,
 * their page text or the lines they write to the server log. Log checks read a count before and
 * after a request and compare the difference, because the log keeps growing across tests and runs.
 * Timing checks measure wall-clock time around the request in nanoseconds.
 */
package com.dorrerio.nsecom;

import static com.dorrerio.Webapp.*;
import static org.junit.jupiter.api.Assertions.*;

import java.net.http.HttpResponse;

import org.junit.jupiter.api.Test;

/** Diagnostics jobs 14-20 and 22-24 through the servlets and their pages in the deployed webapp. */
class DiagnosticsIT {

    @Test
    void exceptionConditionsPageOrException() throws Exception {
        // The static page must post its form to the ExceptionConditions servlet.
        assertTrue(get("ExceptionPage.html").body().contains("action=\"ExceptionConditions\""));
        HttpResponse<String> handled = get("ExceptionConditions?type=3");
        assertEquals(200, handled.statusCode());
        assertTrue(handled.body().contains("Exception is called with type = 3."));
        // An unrecognised type such as 42 still answers 200, while types 1 and 12 let their
        // exception reach the container, which answers 500.
        assertEquals(200, get("ExceptionConditions?type=42").statusCode());
        assertEquals(500, get("ExceptionConditions?type=1").statusCode());
        assertEquals(500, get("ExceptionConditions?type=12").statusCode());
    }

    @Test
    void threadsGeneratorListsWhatItStarted() throws Exception {
        assertTrue(get("ThreadPage.html").body().contains("name=\"thread5\""));
        // All five checkboxes are on, and the page must list the thread kinds in exactly this
        // order after a newline.
        String page = get("ThreadsGenerator?thread1=on&thread2=on&thread3=on&thread4=on&thread5=on").body();
        assertTrue(page.contains("Following have been generated:\nQuery thread, multiple threads, N level threads, "
                + "thread from extending thread with runnable, thread from extending thread without runnable"), page);
    }

    @Test
    void threadPoolsRunTheirTasks() throws Exception {
        // The parameter name chooses the executor kind, its value is echoed as the pool type, and
        // stackLevel sets the call depth.
        assertEquals("Thread pool execution completed for pool type - 0", get("ThreadPoolCalls?stackLevel=2&runnablePoolExecutor=0").body());
        assertEquals("Thread pool execution completed for pool type - 5", get("ThreadPoolCalls?stackLevel=3&futureTaskExecutorService=5").body());
        // A browser client follows any redirect and keeps its cookies; without parameters the
        // servlet must return the form.
        HttpResponse<String> form = get(browser(), "ThreadPoolCalls");
        assertEquals(200, form.statusCode());
        assertTrue(form.body().contains("name=\"stackLevel\""), form.body());
        assertTrue(get("ScheduledThreadPoolExecutorExample?noofthreadinpool=2&schedule_callable=1").body()
                .contains("---- schedule_callable API  called succesfully- -----"));
        // Without noofthreadinpool the servlet reports the error in the page text, not through the
        // status code.
        assertTrue(get("ScheduledThreadPoolExecutorExample?schedule_callable=1").body().contains("OOPS!!!Some thing went wrong"));
        assertTrue(get("ScheduledThreadPoolExecutorExample?noofthreadinpool=1&scheduleWithFixedDelay_runnable=1").body()
                .contains("---scheduleWithFixedDelay_runnable API  called succesfully-----"));
    }

    @Test
    void multiCalloutCallsTheNextTierUntilNA() throws Exception {
        // The URL below is the next hop that each callout is expected to call.
        String next = "makeHTTPCallout completed...for http://127.0.0.1:" + PORT + "/nsecom/multiCalloutServlet?backendIPs=NA";
        String stop = "Returning here because of no targets found from current tier.";
        int calls = logCount(next), stops = logCount(stop);
        // With calloutCounts=2 the servlet calls the next tier twice. Each hop gets backendIPs=NA
        // and stops there, so both log lines rise by exactly 2.
        assertEquals(200, get("multiCalloutServlet?backendIPs=127.0.0.1&backendPorts=" + PORT + "&calloutCounts=2").statusCode());
        assertEquals(calls + 2, logCount(next));
        assertEquals(stops + 2, logCount(stop));

        String other = "makeHTTPCallout completed...for http://127.0.0.2:";
        int others = logCount(other);
        assertEquals(200, get("multiCalloutServlet?backendIPs=127.0.0.2&backendPorts=" + PORT + "&calloutCounts=1").statusCode());
        assertEquals(others, logCount(other));
    }

    @Test
    void cpuAndRecursivePagesRunTheirMethods() throws Exception {
        HttpResponse<String> cpu = get("Cpu_Utilization");
        // The shared client does not follow the redirect, so the 302 and its Location can be
        // checked.
        assertEquals(302, cpu.statusCode());
        assertTrue(cpu.headers().firstValue("Location").orElse("").endsWith("cpu.jsp"));
        long start = System.nanoTime();
        assertTrue(get("cpu.jsp?cputime=300").body().contains("CPU kept busy for 300 ms."));
        // 300 ms equals 300_000_000 ns, so the page must not answer before the busy time it
        // reports.
        assertTrue(System.nanoTime() - start >= 300_000_000L);

        assertTrue(get("Recursive_Call").headers().firstValue("Location").orElse("").endsWith("Recursive.jsp"));
        // Two requests with count=5 must add 8 "Method 2 call" lines in total, which is 4 per
        // request.
        int calls = logCount("Method 2 call");
        assertTrue(get("Recursive.jsp?count=5").body().contains("Recursive calls made up to count 5."));
        get("Recursive.jsp?count=5");
        assertEquals(calls + 8, logCount("Method 2 call"));
    }

    @Test
    void ecommerceCheckOutLevelsLogAndPurchaseOrders() throws Exception {
        assertTrue(get("ecommerce/CheckOut?level=6&sleepTimeForCC=5&sleepTimeForValidate=5&manymethods=yes").body()
                .contains("Product check out and place order"));

        // nanoTime makes the marker unique, so the count covers only this request; a single
        // message is expected to show up twice in the log.
        String marker = "warn-marker-" + System.nanoTime();
        get("ecommerce/CheckOut?level=1&log=warn&msg=" + marker + "&count=1");
        assertEquals(2, logCount(marker));

        // Deleting T100 first lets the test run again on the same database.
        update("DELETE FROM purchaseorder WHERE id = 'T100'");
        get("ecommerce/CheckOut?level=1&operation=insert&prodID=T100&prodName=Men%27s+belt&quantity=2&price=15");
        assertEquals("2", query("select quantity from purchaseorder where id = 'T100'"));
        get("ecommerce/CheckOut?level=1&operation=update&column=name&uvalue=Kid%27s+belt&wcolumn=id&wvalue=T100");
        assertEquals("Kid's belt", query("select name from purchaseorder where id = 'T100'"));
        get("ecommerce/CheckOut?level=1&operation=update&column=quantity&uvalue=7&wcolumn=id&wvalue=T100");
        assertEquals("7", query("select quantity from purchaseorder where id = 'T100'"));
        get("ecommerce/CheckOut?level=1&operation=delete&wcolumn=id&wvalue=T100");
        assertEquals("0", query("select count(*) from purchaseorder where id = 'T100'"));
    }

    @Test
    void connectDBInsertsUpdatesAndDeletes() throws Exception {
        String page = get("ConnectDB").body();
        // The page must show the inserted E01 before the renamed ER01, and the deletion after
        // both; the table must be empty at the end.
        int afterInsert = page.indexOf("ID = E01"), afterUpdate = page.indexOf("ID = ER01");
        assertTrue(afterInsert > 0 && afterUpdate > afterInsert, page);
        assertTrue(page.contains("Name = Marlowe"));
        assertTrue(page.indexOf("Record deleted") > afterUpdate);
        assertEquals("0", query("select count(*) from NDTestLab"));
    }

    @Test
    void startServletFormOrSleeps() throws Exception {
        assertTrue(get("StartServlet").body().contains("<select name=\"city\""));
        long start = System.nanoTime();
        // The three 100 ms sleeps add up to at least 300 ms, so the empty sleep3 must not be
        // needed to reach that total.
        assertEquals("OK", get("StartServlet?city=2502265&sleep1=100&sleep2=100&sleep3=&sleep4=100").body());
        assertTrue(System.nanoTime() - start >= 300_000_000L);
    }
}
