/*
 * Gathers process-wide settings in static fields that all callers share. It resolves a working
 * directory from the NS_WDIR system property, applies log4j settings from files in that directory,
 * and reads database connection settings from nsecom.properties. It also looks up a DataSource
 * through JNDI and keeps a single DAOManager. getParameter has to run before getDataSource,
 * because the lookup chosen depends on the DBServerFlagValue it loads. setDAObject has to run
 * before getDAObject returns anything but null.
 */
package com.dorrerio.nsecom.model;

import com.dorrerio.nsecom.utility.DAOManager;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;

public class Config {

    static Logger log = Logger.getLogger(Config.class);

    public static final String WORK_PATH = "/home/demouser/work/webapps/nsecom/";
    /**
     * Evaluated once when the class loads, so a later change to NS_WDIR has no effect; with
     * NS_WDIR set to /opt/ns the value becomes /opt/ns/webapps/nsecom/.
     */
    static String workPath = System.getProperty("NS_WDIR") != null ? System.getProperty("NS_WDIR") + "/webapps/nsecom/" : WORK_PATH;
    static String logPath = "";
    public static boolean isSetParams = false;
    /**
     * Filled by getParameter and compared with the instance flag strings below to choose a lookup.
     */
    public static String DBServerFlagValue = "";
    public static String driver = "";
    public static String url = "";
    public static String username = "";
    public static String password = "";
    /**
     * Matched against DBServerFlagValue in getDataSource: "0" selects the Tomcat JNDI name and "1"
     * the WebLogic pool name.
     */
    String tomcatFlagValue = "0";
    String weblogicFlagValue = "1";
    String directHitFlagValue = "2";
    /**
     * Set by getDataSource and left unchanged when no flag matches or the lookup throws.
     */
    public static DataSource ds = null;
  public static DAOManager dao = null;


    /**
     * Returns $NS_WDIR/webapps/nsecom/, or WORK_PATH when the NS_WDIR system property is not set.
     */
    public static String getWorkPath() {
        if (log.isDebugEnabled())
            log.debug("getWorkPath started");
        return workPath;
    }

    public static String getLogPath() {
        if (log.isDebugEnabled())
            log.debug("getLogPath started");
        // Rebuilt on every call and kept in logPath, giving the work path followed by
        // "log4j.properties".
        logPath = workPath + "log4j.properties";
        return logPath;
    }

    public static void configureLog4jFile() {
        if (log.isDebugEnabled())
            log.debug("loadlogFile started");
        try {
            Properties props = new Properties();
            // Reads the file at the path getLogPath builds and hands the settings to log4j; a
            // missing or unreadable file is caught and the current log4j setup stays.
            props.load(new FileInputStream(getLogPath()));
            PropertyConfigurator.configure(props);
            if (log.isDebugEnabled())
                log.debug("loadlogFile ends");
        } catch (Exception e) {
            if (log.isDebugEnabled())
                log.error("Exception in loadConfigFile() - " + e);
        }
    }

    public static void loadWorkFile() {
        if (log.isDebugEnabled())
            log.debug("loadWorkFile started");
        try {
            Properties props = new Properties();
            // Hands nsecom.properties, the same file getParameter reads, to log4j's
            // PropertyConfigurator; any exception is caught and logged.
            props.load(new FileInputStream(workPath + "nsecom.properties"));
            PropertyConfigurator.configure(props);
        } catch (Exception e) {
            log.error("Exception in loadConfigFile() - " + e);
        }
    }

    // reads the database connection settings from nsecom.properties
    public static void getParameter() {
        if (log.isDebugEnabled())
            log.debug("getParameter() called");
        try {
            Properties nsEcomProps = new Properties();
            String ConnectionPoolPath = workPath + "nsecom.properties";
            // A missing or unreadable file raises an IOException, which is printed and leaves the
            // static settings at their earlier values.
            nsEcomProps.load(new FileInputStream(ConnectionPoolPath));
            if (log.isDebugEnabled())
                log.debug("getting values of pool connection");

            // A key absent from the file sets the matching field to null, since getProperty
            // returns null for it.
            Config.DBServerFlagValue = nsEcomProps.getProperty("DBServerFlagValue");
            Config.driver = nsEcomProps.getProperty("DRIVER");
            Config.url = nsEcomProps.getProperty("URL");
            Config.username = nsEcomProps.getProperty("USERNAME");
            Config.password = nsEcomProps.getProperty("PASSWORD");

            // The password is read above but not written to the log.
            if (log.isDebugEnabled()) {
                log.debug("DBServerFlagValue: " + Config.DBServerFlagValue);
                log.debug("driver: " + Config.driver);
                log.debug("url: " + Config.url);
                log.debug("username: " + Config.username);
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * getting DataSource Object for Making Connection
     */
    public void getDataSource() {
        if (log.isDebugEnabled())
            log.debug("getDataSource() called");
        try {
            // Neither branch matches when DBServerFlagValue is empty or null, so ds keeps its
            // previous value; with a value of "1" only the WebLogic lookup runs.
            if (tomcatFlagValue.equals(DBServerFlagValue)) {
                InitialContext cxt = new InitialContext();
                ds = (DataSource) cxt.lookup("java:/comp/env/TOMCATJNDI");
            }

            if (weblogicFlagValue.equals(DBServerFlagValue)) {
                InitialContext ctx = new InitialContext();
                ds = (DataSource) ctx.lookup("NSEcomPGDBPool");
                // A null lookup result is turned into an exception so that the failure reaches the
                // error log below.
                if (ds == null)
                    throw new Exception("Data source not found for Weblogic");

            }
        } catch (Exception e) {
            log.error("Error in connection making through Jdbc connection Pool", e);
        }

    }

  /**
   * Returns null until setDAObject has been called.
   */
  public static DAOManager getDAObject()
  {
    return dao;
  }

  public static void setDAObject()
  {
    // Each call replaces the shared instance with a new DAOManager.
    dao = new DAOManager();
  }

}
