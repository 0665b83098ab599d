/*
 * getWorkPath rereads the property on each call, returning WORK_PATH when it is unset; workPath
 * then holds null, not the default.
 */
package com.dorrerio.mThread;

/**
 * Fetches the value of NS_WDIR from System properties.
 */
public class Config {

  private static final String WORK_PATH = "/home/demo/work";

  static String workPath;

  static
  {

    workPath = WORK_PATH;
  }

  public static String getWorkPath() 
  {
    workPath   = System.getProperty("NS_WDIR");

    if(workPath != null)
      return workPath;
    else
      return WORK_PATH;
  }


}
