/*
 * Resolves the working directory, loads the log4j properties found under it into the shared props,
 * then configures log4j from them.
 */
package com.dorrerio.ecommerce;

import java.io.FileInputStream;
import java.util.Properties;

import org.apache.log4j.PropertyConfigurator;

public class Config {
	static boolean isSetLogging = false;
	
	private static final String WORK_PATH = "/home/appuser/work";

	static Properties props = new Properties();
	static String workPath = Config.WORK_PATH;
	
	public static String getWorkPath() {
		// The NS_WDIR system property overrides the built-in path and is also stored in workPath.
		workPath = System.getProperty("NS_WDIR");
		if(workPath != null) {
			return workPath;
		}
		return WORK_PATH;
	}
	
	public static void configureLog4jFile() {
		try {
			props.load(new FileInputStream(getWorkPath() + "/webapps/nsecom/log4j.properties"));
			PropertyConfigurator.configure(props);
		} 
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
