/*
 * Reads, deletes and upserts rows of the employees table in an Access database reached through the
 * JDBC-ODBC bridge. Each call opens its own connection and closes it in finally. Errors are passed
 * to Utility.handleException and are not rethrown, so on failure a caller gets an empty or partial
 * list, or a write that silently did not happen. setDatabasePath has to be called first.
 */
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;

/**
 * Reads and writes the employees table for the employee management screen. It opens the same
 * database the same way as TimeClockOfficeFrame.getDatabaseConnection, from the path it is given.
 */
public class DataAccess {

	/**
	 * Empty until setDatabasePath is called; the path goes straight into the DBQ part of the
	 * connection string.
	 */
	String databasePath = "";

	public void setDatabasePath(String databasePath) {
		this.databasePath = databasePath;
	}

	Connection getDatabaseConnection() throws Exception {
		// Loads the bridge driver class so DriverManager can resolve the jdbc:odbc URL that
		// follows.
		Class.forName("sun.jdbc.odbc.JdbcOdbcDriver");
		return DriverManager.getConnection("jdbc:odbc:DRIVER=Microsoft Access Driver (*.mdb);DBQ=" + this.databasePath);
	}

	public ArrayList loadEmployees() {
		ArrayList result = new ArrayList();
		Connection con = null;
		Statement stmt = null;
		try {
			con = this.getDatabaseConnection();
			stmt = con.createStatement();
			// Sorted by name, so the returned list follows alphabetical order.
			ResultSet rs = stmt.executeQuery("Select * from employees order by name");
			while (rs.next()) {
				// Columns PayLevel1 to PayLevel20 land at indexes 0 to 19, so payLevel[3] holds
				// column PayLevel4.
				boolean[] payLevel = new boolean[20];
				for (int i = 0; i < 20; i++) {
					payLevel[i] = rs.getBoolean("PayLevel" + (i + 1));
				}
				result.add(new Employee(null, rs.getString("Id"), rs.getString("AccountingId"), rs.getString("Name"),
						payLevel[0], payLevel[1], payLevel[2], payLevel[3], payLevel[4], payLevel[5], payLevel[6], payLevel[7], payLevel[8], payLevel[9],
						payLevel[10], payLevel[11], payLevel[12], payLevel[13], payLevel[14], payLevel[15], payLevel[16], payLevel[17], payLevel[18], payLevel[19],
						rs.getBoolean("Manager"), rs.getString("EmployeeClass")));
			}
		} catch (Exception e) {
			Utility.handleException(e);
		} finally {
			this.close(stmt, con);
		}
		// If reading fails partway, the rows read before the failure are still returned.
		return result;
	}

	public void deleteEmployee(String id) {
		Connection con = null;
		PreparedStatement stmt = null;
		try {
			con = this.getDatabaseConnection();
			stmt = con.prepareStatement("Delete from employees where id = ?");
			stmt.setString(1, id);
			stmt.executeUpdate();
		} catch (Exception e) {
			Utility.handleException(e);
		} finally {
			this.close(stmt, con);
		}
	}

	/**
	 * Writes id, name, manager and class into the row with the employee's accountingId, the key
	 * that time postings use, and inserts the employee when there is no such row.
	 */
	public void updateEmployee(Employee employee) {
		Connection con = null;
		PreparedStatement stmt = null;
		try {
			con = this.getDatabaseConnection();
			// The row is matched on accountingId, so this statement can also change an employee's
			// id.
			stmt = con.prepareStatement("Update employees set id = ?, name = ?, manager = ?, employeeClass = ? where accountingId = ?");
			stmt.setString(1, employee.id);
			stmt.setString(2, employee.name);
			stmt.setBoolean(3, employee.manager);
			stmt.setString(4, employee.employeeClass);
			stmt.setString(5, employee.accountingId);
			// Zero updated rows means no row has this accountingId, so the employee is inserted.
			// Neither statement writes the pay levels.
			if (stmt.executeUpdate() == 0) {
				// The first statement is closed before the variable is reused, because finally
				// closes only the statement left in stmt.
				stmt.close();
				stmt = con.prepareStatement("Insert into employees (id, accountingId, name, manager, employeeClass) values (?, ?, ?, ?, ?)");
				stmt.setString(1, employee.id);
				stmt.setString(2, employee.accountingId);
				stmt.setString(3, employee.name);
				stmt.setBoolean(4, employee.manager);
				stmt.setString(5, employee.employeeClass);
				stmt.executeUpdate();
			}
		} catch (Exception e) {
			Utility.handleException(e);
		} finally {
			this.close(stmt, con);
		}
	}

	/**
	 * Either argument may be null, as happens when the connection or statement was never made.
	 */
	void close(Statement stmt, Connection con) {
		try {
			if (stmt != null) {
				stmt.close();
			}
			if (con != null) {
				con.close();
			}
		} catch (Exception e) {
			Utility.handleException(e);
		}
	}
}
