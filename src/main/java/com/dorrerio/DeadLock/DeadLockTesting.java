package com.dorrerio.DeadLock;

import java.lang.management.ManagementFactory;
import java.lang.management.ThreadInfo;
import java.lang.management.ThreadMXBean;

// ---------------------------------------------------
//   File     : DeadLockTesting.java
//   This is used for testing Deadlocked Situation in program and general java, it prints all the information about deadlock in compact form
//   It creates 5 threads that bow to each other; the synchronized bow/bowBack calls lock the Friend monitors in opposite order, so the threads deadlock
// --------------------------------------------------

/**
 * Testing Deadlock condition and creating multiple deadlock threads.
 */
public class DeadLockTesting {
	
	/**
	 * Assigned in testDeadLock before any thread starts; bow reads it, so a Friend used before
	 * that call would fail on null.
	 */
	static ThreadMXBean threadMXBeanObj = null;
    private static boolean isFromMain = false;
    private static boolean terminateJVM = false;
    private static int targetCount = 50;
    
    static class Friend {
        private final String name;
        public Friend(String name) {
            this.name = name;
        }
        public String getName() {
            return name;
        }
        /**
         * bow holds this Friend's monitor and then needs the bower's monitor in bowBack.
         * alpha.bow(bravo) and bravo.bow(alpha) running together each hold one monitor and wait
         * forever for the other.
         */
        public synchronized void bow(Friend bower) {
            // This runs before bowBack is entered, so the deadlock this thread is about to join is
            // not yet reported here.
            System.out.format("%s: %s"
                    + "  has bowed to me! Thread ID : "+ Thread.currentThread().getId() + " Name Of Thread : " + Thread.currentThread().getName()+ " deadlocked threads "+threadMXBeanObj.findDeadlockedThreads() +" %n",
                    this.name, bower.getName());
            // Keeps this monitor a moment, so the other threads take theirs before any of them
            // asks for another's; without it one thread may finish before the next one starts.
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            bower.bowBack(this);
        }
        public synchronized void bowBack(Friend bower) {
            System.out.format("%s: %s has bowed back to me!%n",
                    this.name, bower.getName());
        }
    }
 
    /**
     * Starts the deadlocking threads and waits targetCount rounds of 10 seconds,
     * showing all the thread-info each round when called from main or testDeadLockWithSop.
     */
    
    public static void testDeadLock(int val) {
    		// Sets the number of 10-second rounds to wait. A value of 0 or less still gives one
    		// round, because the loop is a do-while.
    		targetCount = val;
    	
    		// Must come before the threads start, since bow reads it inside the threads.
    		threadMXBeanObj = ManagementFactory.getThreadMXBean();
	    
	        final Friend alpha = new Friend("alpha");
	        final Friend bravo = new Friend("bravo");
	        final Friend charlie= new Friend("charlie");
	        final Friend delta = new Friend("delta");
	        final Friend echo = new Friend("echo");
	        new Thread(new Runnable() {
	            public void run() { alpha.bow(bravo); }
	        }).start();
	        new Thread(new Runnable() {
	            public void run() { bravo.bow(alpha); }
	        }).start();
	        new Thread(new Runnable() {
	            // charlie, delta and echo each hold their own monitor and then block on alpha's
	            // monitor, which the alpha thread never releases.
	            public void run() { charlie.bow(alpha); }
	        }).start();
	        new Thread(new Runnable() {
	            public void run() { delta.bow(alpha); }
	        }).start();
	        new Thread(new Runnable() {
	            public void run() { echo.bow(alpha); }
	        }).start();
	            
	        //Wait for Deadlock and display the info
	        int count = 0;
	        do{
	        	try {
					// 10000 ms per round, so main's 5 rounds wait about 50 seconds.
					Thread.sleep(10000);
				} catch (InterruptedException e) {
					// An interrupt only cuts the current round short; it is still counted.
					e.printStackTrace();
				}
	        	
	        	// The flag is static and is never reset, so once set it stays on for later calls
	        	// too.
	        	if(isFromMain){
		        	showAllThrdInfo();
		        }
	        	
	        	count++;
	        }while(count < targetCount);
	        
	        if(terminateJVM){
	        	// The blocked threads are not daemon threads, so without this exit the JVM would
	        	// never end after main returns.
	        	System.exit(-1);
	        }
    }
    
    public static void testDeadLockWithSop(int value){
    	isFromMain = true;
    	targetCount = value;
    	testDeadLock(value);
    }
    
    public static void main(String[] args) {
        isFromMain = true;
        terminateJVM = true;
        testDeadLock(5);
    } 
    
    private static void showAllThrdInfo(){
    	 	threadMXBeanObj = ManagementFactory.getThreadMXBean();
    	 	// The true flags include locked monitors and synchronizers in each ThreadInfo.
    	 	ThreadInfo []allThrds = threadMXBeanObj.dumpAllThreads(true, true);
	        System.out.println("Number of threads Total : "+threadMXBeanObj.getThreadCount());
	        
	        long deadlockedThreads[] = threadMXBeanObj.findDeadlockedThreads();
	        System.out.println("Printing Deadlocked Thread IDs...");
	        // findDeadlockedThreads returns null when no deadlock exists yet
	        if(deadlockedThreads != null){
		        for(int i=0;i<deadlockedThreads.length;i++){
		        	System.out.println("Deadlocked thread Chain : Element["+i+"]  Thread ID = "+deadlockedThreads[i]+" ThreadName = "+threadMXBeanObj.getThreadInfo(deadlockedThreads[i]).getThreadName());
		        }
	        }
	        
	        System.out.println("..................Printing all threads ...............");
	        for(int i=0;i<allThrds.length;i++){
	        		ThreadInfo singleThrd = allThrds[i];
	        		System.out.println("");
	        		System.out.println("Thread ["+i+"] Information : Thread Name : "+ singleThrd.getThreadName()+" Thread ID : "+singleThrd.getThreadId()+" State : "+singleThrd.getThreadState()+" Stack : "+showStack(singleThrd.getStackTrace())+" Lock Name : "+singleThrd.getLockName());
	        }      
	        System.out.println("");
	        System.out.println("..................Printing all threads Completed...............");
    }
    
    /**
     * Prints the frames right away, while the caller is still building its line. The frames
     * therefore appear before that thread's summary, and the fixed text returned marks where they
     * went.
     */
    private static String showStack(StackTraceElement []stackTraceElements){
    		for (int i = 0; i < stackTraceElements.length; i++) {
    			System.out.println("StackElement ["+i+"] = "+stackTraceElements[i].toString());
		}
    		
    		return "Check Below ... ";
    }
}
