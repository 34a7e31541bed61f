/*
 * Stand-in for the JDBC-ODBC bridge and its Microsoft Access driver, which no current JDK and
 * no Linux has. It takes the program's "jdbc:odbc:DRIVER=...;DBQ=<path>" URL, opens the DBQ
 * file with UCanAccess, and rewrites the few Access statements UCanAccess refuses.
 */
package sun.jdbc.odbc;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Logger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.ucanaccess.jdbc.UcanaccessDriver;

/**
 * Accepts any jdbc:odbc: URL, opens the DBQ file through UCanAccess and returns a proxied
 * Connection whose Statements are proxied too, so each execute or prepareStatement call passes its
 * SQL through rewrite first.
 */
public class JdbcOdbcDriver implements Driver {

	static final String PREFIX = "jdbc:odbc:";
	static final Pattern CREATE_PRIMARY = Pattern.compile("(?is)\\s*create\\s+index\\s+\\w+\\s+on\\s+(\\w+)\\s*\\((\\w+)\\)\\s*with\\s+primary\\s*");
	static final Pattern CREATE_TABLE = Pattern.compile("(?is)\\s*create\\s+table\\s.*");
	static final Pattern RESERVED_COLUMN = Pattern.compile("(?i)([(,]\\s*)(in|out)(\\s+date)");
	static final Pattern ADD_COLUMNS = Pattern.compile("(?is)\\s*alter\\s+table\\s+(\\w+)\\s+add\\s+column\\s+(.*,.*)");
	static final Pattern INSERT = Pattern.compile("(?is)\\s*insert\\s.*");
	static final Pattern QUOTED_NAME = Pattern.compile("\"(\\w+)\"");

	static {
		try {
			DriverManager.registerDriver(new JdbcOdbcDriver());
		} catch (SQLException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	public boolean acceptsURL(String url) {
		return url != null && url.startsWith(PREFIX);
	}

	public Connection connect(String url, Properties info) throws SQLException {
		if (!acceptsURL(url)) {
			return null;
		}
		// Only DBQ is read; DRIVER, other attributes and info are ignored, unlike the real bridge,
		// which passed them to ODBC.
		Matcher dbq = Pattern.compile("(?i)DBQ=([^;]*)").matcher(url);
		if (!dbq.find()) {
			throw new SQLException("No DBQ= database file in " + url);
		}
		Connection con = new UcanaccessDriver().connect("jdbc:ucanaccess://" + dbq.group(1).trim(), new Properties());
		return (Connection) wrap(con, Connection.class);
	}

	/** The statements an Access database takes that UCanAccess needs written another way. */
	static List<String> rewrite(String sql) {
		List<String> result = new ArrayList<String>();
		Matcher m = CREATE_PRIMARY.matcher(sql);
		if (m.matches()) {
			result.add("ALTER TABLE " + m.group(1) + " ADD PRIMARY KEY (" + m.group(2) + ")");
			return result;
		}
		m = ADD_COLUMNS.matcher(sql);
		if (m.matches()) {
			for (String column : m.group(2).split(",")) {
				column = column.trim().replaceFirst("(?i)^column\\s+", "");
				result.add("ALTER TABLE " + m.group(1) + " ADD COLUMN " + column);
			}
			return result;
		}
		if (CREATE_TABLE.matcher(sql).matches()) {
			sql = RESERVED_COLUMN.matcher(sql).replaceAll("$1[$2]$3");
		} else if (INSERT.matcher(sql).matches()) {
			sql = QUOTED_NAME.matcher(sql).replaceAll("[$1]");
		}
		result.add(sql);
		return result;
	}

	static Object wrap(final Object target, Class<?> type) {
		return Proxy.newProxyInstance(JdbcOdbcDriver.class.getClassLoader(), new Class<?>[] { type }, new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
				String name = method.getName();
				if (args != null && args.length > 0 && args[0] instanceof String
						&& (name.startsWith("execute") || name.equals("prepareStatement"))) {
					// The real bridge sent SQL unchanged; here it is rewritten.
					List<String> statements = rewrite((String) args[0]);
					for (int i = 0; i < statements.size() - 1; i++) {
						((Statement) target).executeUpdate(statements.get(i));
					}
					args[0] = statements.get(statements.size() - 1);
				}
				Object result;
				try {
					result = method.invoke(target, args);
				} catch (InvocationTargetException e) {
					throw e.getCause();
				}
				if (name.equals("createStatement")) {
					return wrap(result, Statement.class);
				}
				return result;
			}
		});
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
