/*
 * Stand-in for the DB2 JDBC driver that DBConnectionManager loads by this class name; neither that
 * driver nor a DB2 server can be had here. It accepts jdbc:db2://host:port/db and hands on to H2
 * (com.h2database:h2) in its DB2 mode, one in-memory database per name, so the query really runs.
 */
package COM.ibm.db2os390.sqlj.jdbc;

import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class DB2SQLJDriver implements Driver {

    private static final String PREFIX = "jdbc:db2://";
    private final Driver h2 = new org.h2.Driver();

    static {
        try {
            DriverManager.registerDriver(new DB2SQLJDriver());
        } catch (SQLException e) {
            throw new ExceptionInInitializerError(e);
        }
    }

    public Connection connect(String url, Properties info) throws SQLException {
        if (!acceptsURL(url))
            return null;
        // Host and port are ignored: the text after the last slash names a lasting in-memory H2
        // database, where a real DB2 driver would connect to that server.
        String database = url.substring(url.lastIndexOf('/') + 1);
        return h2.connect("jdbc:h2:mem:" + database + ";MODE=DB2;DB_CLOSE_DELAY=-1", info);
    }

    public boolean acceptsURL(String url) {
        return url != null && url.startsWith(PREFIX);
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
