/*
 * Runs test workloads on a shared thread pool from a servlet. doGet reads stackLevel and six
 * optional pool parameters, and for each parameter present it calls getData with that parameter's
 * value and the parsed level, printing the returned line. getData turns the value into a pool
 * branch and a task kind, creates the static executor on first use, and submits four tasks half a
 * second apart, so each call holds the request for about two seconds. Every task builds an
 * ExecutingClass, whose constructor walks a chain of do1, do2 and do3 calls chosen by the stack
 * level and ends in sleeps. destroy shuts the executor down and clears it.
 */
package com.dorrerio.nsecom;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.servlet.ServletException;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;

@SuppressWarnings("all")
public class ThreadPoolCalls extends HttpServlet
{

  private static final long serialVersionUID = 1L;
  /**
   * These are the pool type codes. Codes 0 to 2 take the ThreadPoolExecutor branch and codes 3 to
   * 5 take the fixed pool branch, where subtracting 3 maps them onto the task kinds below.
   */
  private static final int runnablePoolExecutor       = 0;
  private static final int callablePoolExecutor       = 1;
  private static final int futureTaskPoolExecutor     = 2;
  private static final int runnableExecutorService    = 3;
  private static final int callableExecutorService    = 4;
  private static final int futureTaskExecutorService  = 5;
  private static final int runnable                   = 0;
  private static final int callable                   = 1;
  private static final int futureTask                 = 2;
  /**
   * These are the stack depths that ExecutingClass acts on. Any other level runs no work.
   */
  private static final int stackLevelOne              = 1;
  private static final int stackLevelTwo              = 2;
  private static final int stackLevelThree            = 3;
  static Logger log = Logger.getLogger(ThreadPoolCalls.class);    
 
  /**
   * A single executor serves every request and servlet instance. getData creates it lazily and
   * destroy clears it, both under the ThreadPoolCalls.class lock.
   */
  private static ExecutorService executor;
  
  protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException
  {
 
    if (log.isDebugEnabled()) {
      log.debug("doGet Method start.");
    }

    String stackLevel = request.getParameter("stackLevel");
    String chkRunnablePoolExecutor   = request.getParameter("runnablePoolExecutor");
    String chkCallablePoolExecutor   = request.getParameter("callablePoolExecutor");
    String chkFutureTaskPoolExecutor = request.getParameter("futureTaskPoolExecutor");
    String chkRunnableExecutorService    = request.getParameter("runnableExecutorService");
    String chkCallableExecutorService    = request.getParameter("callableExecutorService");
    String chkFutureTaskExecutorService  = request.getParameter("futureTaskExecutorService");
 

    if(null != stackLevel)
    {
      // A non-numeric stackLevel throws NumberFormatException here, out of doGet, before anything
      // is written.
      int level = Integer.parseInt(stackLevel);
      ServletOutputStream sout = response.getOutputStream();

      // The parameter's value, not its name, picks the pool type. For example,
      // runnablePoolExecutor=4 runs callable tasks on the fixed pool branch. The blocks run one
      // after another, each taking about two seconds.
      if(null != chkRunnablePoolExecutor)
        sout.print(getData(chkRunnablePoolExecutor,level));

      if(null != chkCallablePoolExecutor)
        sout.print(getData(chkCallablePoolExecutor,level));

      if(null != chkFutureTaskPoolExecutor)
        sout.print(getData(chkFutureTaskPoolExecutor,level));

      if(null != chkRunnableExecutorService)
        sout.print(getData(chkRunnableExecutorService,level));

      if(null != chkCallableExecutorService)
        sout.print(getData(chkCallableExecutorService,level));

      if(null != chkFutureTaskExecutorService)
        sout.print(getData(chkFutureTaskExecutorService,level));
    }
    else
    {
      // Without stackLevel, send the caller to the form page beside this servlet in the webapp.
      response.sendRedirect("ThreadPools.html");
    }
  }

  public String getData(String poolTypes, int stackLevel)
  {

    if (log.isDebugEnabled()) {
      log.debug("getData Method start.");
    }
    int constValuePoolType;
    String poolType = "";
    try 
    {

      // A non-numeric value throws here and is caught below, so no task is submitted but the
      // completion line is still returned.
      constValuePoolType = Integer.parseInt(poolTypes);

      if(constValuePoolType < runnableExecutorService)
      {
        synchronized (ThreadPoolCalls.class) {
         // Only the first call creates the executor, and later calls reuse it whichever branch
         // they take, so poolType names the branch, not necessarily the pool in use. This pool has
         // three core and three maximum threads with an unbounded queue, so at most three tasks
         // run at once and the rest wait.
         if (executor == null)
          executor = new ThreadPoolExecutor(3, 3, 2, TimeUnit.SECONDS,new LinkedBlockingQueue<Runnable>());
        }

        poolType = "ThreadPoolExecutor";
      }
      else
      {
        synchronized (ThreadPoolCalls.class) {
        if (executor == null)
          executor = Executors.newFixedThreadPool(3);
        }

        poolType = "Fixed Thread pool";
        // For example, 5 becomes 2 and runs FutureTask wrappers. A value of 6 or more matches no
        // case below, and the same holds for negative values in the first branch, so the loop only
        // sleeps.
        constValuePoolType =  constValuePoolType - runnableExecutorService;
      }

      for (int i = 0; i < 4; i++) 
      {
        switch(constValuePoolType)
        {
          case runnable:
            executor.execute(new RunnableObject(i+"", stackLevel, poolType, "Runnable Task"));
            break;
          case callable:
            // The returned Future is dropped, so the string that call() produces is never read.
            executor.submit(new callableObject(i+"", stackLevel, poolType, "Callable Task"));
            break;
          case futureTask:
            // The FutureTask runs the RunnableObject and completes with a null result.
            FutureTask<?> futureTask = new FutureTask<Object>(new RunnableObject(i+"", stackLevel, poolType, "Future Task"), null);
            executor.execute(futureTask);
            break;
        }
        // An interrupt during this pause jumps to the catch and ends the loop early.
        Thread.sleep(500);
      }
    } 
    catch (Exception e) {

      // The exception is recorded at error level only when trace logging is enabled.
      if(log.isTraceEnabled()){
        log.error("Exception - ", e);
      }
    }

    // This is returned whether or not any task was submitted, and it echoes the raw parameter
    // value.
    return "Thread pool execution completed for pool type - " + poolTypes;
  }

  @Override
  public void destroy()
  {
    // shutdown lets running and queued tasks finish but accepts no new ones. Resetting the
    // reference lets a later getData call build a fresh pool.
    synchronized (ThreadPoolCalls.class) {
      if (executor != null)
        executor.shutdown();
      executor = null;
    }
    super.destroy();
  }

  protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
    if (log.isDebugEnabled()) {
      log.debug("doPost Method start.");
    }

    doGet(request, response);
  }

  /**
   * main only logs. It starts no pool.
   */
  public static void main(String[] args)
  {
    if (log.isDebugEnabled()) {
      log.debug("doPost Method start.");
    }
  }

  /**
   * All the work happens in the constructor, on whichever pool thread builds the object. The
   * fields feed the depth checks and the log messages.
   */
  static class ExecutingClass{
    String objId;
    int stackLevel;
    String poolType;
    String objectType;

    public ExecutingClass(String objId, int stackLevel, String poolType, String objectType)
    {
      this.objId = objId;
      this.stackLevel = stackLevel;
      this.poolType = poolType;
      this.objectType = objectType;

      // Traced by level. Level 1 runs do1, do2 and do3, each going straight to doing, giving three
      // rounds of 200 ms. Level 2 runs do1, then do2, then doing. Level 3 runs do1, do2, do3, then
      // doing, which is the deepest stack but only one round. Any other level does nothing.
      switch(stackLevel)
      {
        case stackLevelOne:
          do1();
          do2();
          do3();
          break;
        case stackLevelTwo:
          do1();
          break;
        case stackLevelThree:
          do1();
          break;
      }
    }

    private void do1()
    {
        if(log.isDebugEnabled()){
          log.debug("Method called do1 poolType - " + poolType + " and task type - " + objectType);
        }

      if(stackLevel == stackLevelOne)
        doing();
      else
        do2();
    }

    private void do2()
    {
        if(log.isDebugEnabled()){
          log.debug("Method called do2 poolType - " + poolType + " and task type - " + objectType);
        }
      if(stackLevel < stackLevelThree)
        doing();
      else
        do3();
    }

    private void do3()
    {
        if(log.isDebugEnabled()){
          log.debug("Method called do3 poolType - " + poolType + " and task type - " + objectType);
        }
      doing();
    }

    private void doing()
    {
      if(log.isDebugEnabled()){
        log.debug("Method called doing poolType - " + poolType + " and task type - " + objectType);
      }
      // Each call makes two 100 ms sleeps. An interrupt is caught per sleep, so the loop still
      // runs its remaining iteration.
      for (int i = 0; i < 2; i++)
        try 
        {
          Thread.sleep(100);
          if(log.isDebugEnabled()){
            log.debug("Sleeping for 100ms");
          }
        } catch (Exception ex) {

          if(log.isTraceEnabled()){
            log.error("Exception - ", ex);
          }

        }
    }
  }

  /**
   * This class only carries the arguments to the pool thread. run creates the ExecutingClass there
   * and discards it.
   */
  static class RunnableObject implements Runnable {
    String objId;
    int stackLevel;
    String poolType;
    String objectType;
    public RunnableObject(String objId,int stackLevel, String poolType, String objectType) {
      this.objId = objId;
      this.stackLevel = stackLevel;
      this.poolType = poolType;
      this.objectType = objectType;
    }

    public void run() {
      new ExecutingClass(objId, stackLevel, poolType, objectType);
    }
  }

  /**
   * This works like RunnableObject but as a Callable, returning a message that names the object id
   * once the work is done.
   */
  static class callableObject implements Callable<String>{
    String objId;
    int stackLevel;
    String poolType;
    String objectType;

    public callableObject(String objId, int stackLevel, String poolType, String objectType) {
      this.objId = objId;
      this.stackLevel = stackLevel;
      this.poolType = poolType;
      this.objectType = objectType;
    }

    public String call() throws Exception
    {
      new ExecutingClass(objId, stackLevel, poolType, objectType);
      return "Object id" + objId + " is ready for garbage collection";
    }
  }
}
