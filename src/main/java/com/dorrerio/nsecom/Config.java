package com.dorrerio.nsecom;

public class Config {

	private static final String WORK_PATH = "/home/appuser/work";
	static String workPath = "/home/appuser/work";

	public static String getWorkPath() {
    workPath = System.getProperty("NS_WDIR");
	  if (workPath != null) {
	          return workPath;
	  } else {
	          return WORK_PATH;
	  }
	 }
}
