/*
 * Fifty static methods, calTimeFor_M1 to calTimeFor_M50, each only sleep the current thread for a
 * fixed 1 or 2 ms, giving callers methods of known minimum duration. They share no state and need
 * no call order. Thread.sleep may overrun its argument, so these durations are lower bounds. An
 * interrupt ends a sleep early, and catching InterruptedException clears the thread's interrupted
 * flag, which is printed here and not restored.
 */
package com.dorrerio.ecommerce;

public class CheckExecutionTimeForMethods {

	public static void calTimeFor_M1() {
		try {
			// Sleeps 2 ms; this is one of seven 2 ms methods, along with M2, M4, M14, M16, M34 and
			// M44, while the other 43 sleep 1 ms.
			Thread.sleep(2);
		} catch (InterruptedException e) {
			// The stack trace goes to standard error and the method returns normally, so a caller
			// cannot tell a shortened sleep from a full one.
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M2() {
		try {
			Thread.sleep(2);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M3() {
		try {
			// Sleeps 1 ms, the first of the 1 ms methods; together with M1 and M2 this makes at
			// least 5 ms.
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M4() {
		try {
			// Sleeps 2 ms; M1 to M4 together sleep at least 2 + 2 + 1 + 2 = 7 ms.
			Thread.sleep(2);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M5() {
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M6() {
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M7() {
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M8() {
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M9() {
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M10() {
		try {
			// Sleeps 1 ms; M5 to M13 form a run of nine 1 ms methods, at least 9 ms in a row.
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M11() {
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M12() {
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M13() {
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M14() {
		try {
			// Sleeps 2 ms, ending the run of 1 ms methods from M5 to M13.
			Thread.sleep(2);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M15() {
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M16() {
		try {
			// Sleeps 2 ms, while M15 and M17 on either side sleep 1 ms.
			Thread.sleep(2);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M17() {
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M18() {
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M19() {
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M20() {
		try {
			// Sleeps 1 ms; M17 to M33 is the longest 1 ms run, seventeen methods and at least 17
			// ms.
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M21() {
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M22() {
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M23() {
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M24() {
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M25() {
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M26() {
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M27() {
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M28() {
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M29() {
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M30() {
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M31() {
		try {
			// An interrupt here prints the trace and returns; the next method called sleeps its
			// full time unless it is interrupted again, because the flag was cleared.
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M32() {
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M33() {
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M34() {
		try {
			// Sleeps 2 ms and follows the 1 ms run from M17 to M33.
			Thread.sleep(2);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M35() {
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M36() {
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M37() {
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M38() {
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M39() {
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M40() {
		try {
			// Sleeps 1 ms; M35 to M43 are nine more 1 ms methods.
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M41() {
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M42() {
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M43() {
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M44() {
		try {
			// Sleeps 2 ms, the last of the seven 2 ms methods; M45 to M50 all sleep 1 ms.
			Thread.sleep(2);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M45() {
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M46() {
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M47() {
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M48() {
		try {
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M49() {
		try {
			// Sleeps 1 ms; the six methods from M45 on add at least 6 ms.
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	public static void calTimeFor_M50() {
		try {
			// This is the last of the set; calling M1 to M50 once each in order sleeps at least 7
			// × 2 + 43 × 1 = 57 ms.
			Thread.sleep(1);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
}
