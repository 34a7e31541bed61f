/*
 * Imports an employee list from an XML request file into a database on a background thread. run
 * waits, checking once a second, for TcEmployees.xml in the parent frame's request folder.
 * importEmployees then parses it with JAXB over a StAX reader, writes the twenty pay type names
 * into Control when the file carries them, and inserts or updates each employee in EMPLOYEES. The
 * volatile abort flag is checked between steps and before each employee; a stop ends in
 * parent.importAborted, while a finished employee pass ends in parent.importComplete. All database
 * access, logging, string cleanup and error reporting go through the parent frame.
 */
import TcEmployees.Employees;
import TcEmployees.PrEmployees;

import java.io.File;
import java.io.FileInputStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

/**
 * Once start is called, the whole import runs on its own thread, so the one-second waiting and the
 * database work stay off the caller's thread.
 */
public class EmployeeImporter extends Thread {

	/**
	 * Frame that supplies the request folder, connection, logger, string helpers and the
	 * updatePaytypes flag, and receives every status callback: handleException, handleResult,
	 * importAborted and importComplete.
	 */
	TimeClockOfficeFrame parent;
	/**
	 * Volatile so that a true written by another thread is seen by the waiting loop and the import
	 * loops. It is also set here when statements cannot be prepared, and this class never resets
	 * it.
	 */
	public volatile boolean abort;

	public EmployeeImporter(TimeClockOfficeFrame parent) {
		this.parent = parent;
		abort = false;
	}

	public void run() {
		// Import starts only when watch returns true, meaning the file exists and no abort came
		// in; watch has already reported an abort itself.
		if(watch(parent.requestFolder+"/TcEmployees.xml")) {
			importEmployees(parent.requestFolder+"/TcEmployees.xml");
		}
	}

	void updateEmployees(List employeesList) {
		parent.setReadingEmployees();
		parent.logger.log("Updating employees");
		Connection con = parent.getDatabaseConnection();
		PreparedStatement insertStmt = null;
		PreparedStatement updateStmt = null;
		PreparedStatement update2Stmt = null;
		PreparedStatement updateTimesStmt = null;
		PreparedStatement searchStmt = null;

		try {
			insertStmt = con.prepareStatement("INSERT INTO EMPLOYEES (\"Id\",\"AccountingId\",\"Name\",\"PayLevel1\",\"PayLevel2\",\"PayLevel3\",\"PayLevel4\",\"PayLevel5\",\"PayLevel6\",\"PayLevel7\",\"PayLevel8\",\"PayLevel9\",\"PayLevel10\",\"PayLevel11\",\"PayLevel12\",\"PayLevel13\",\"PayLevel14\",\"PayLevel15\",\"PayLevel16\",\"PayLevel17\",\"PayLevel18\",\"PayLevel19\",\"PayLevel20\",\"Manager\",\"EmployeeClass\") VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			updateStmt = con.prepareStatement("UPDATE EMPLOYEES SET [Name] = ?,[PayLevel1] = ?,[PayLevel2] = ?,[PayLevel3] = ?,[PayLevel4] = ?,[PayLevel5] = ?,[PayLevel6] = ?,[PayLevel7] = ?,[PayLevel8] = ?,[PayLevel9] = ?,[PayLevel10] = ?,[PayLevel11] = ?,[PayLevel12] = ?,[PayLevel13] = ?,[PayLevel14] = ?,[PayLevel15] = ?,[PayLevel16] = ?,[PayLevel17] = ?,[PayLevel18] = ?,[PayLevel19] = ?,[PayLevel20] = ?,[Manager] = ?,[EmployeeClass] = ?,[AccountingId] = ? WHERE [Id] = ?");
			update2Stmt = con.prepareStatement("UPDATE EMPLOYEES SET [Name] = ?,[Manager] = ?,[EmployeeClass] = ?,[AccountingId] = ? WHERE [Id] = ?");
			updateTimesStmt = con.prepareStatement("UPDATE TIMES SET [employeeId] = ? WHERE [employeeId] = ?");
			// Matching on either key lets an employee whose accounting id changed still be found
			// through its Id, and the reverse; only the first returned row is used.
			searchStmt = con.prepareStatement("SELECT * from EMPLOYEES WHERE [AccountingId] = ? or [Id] = ?");
		} catch (SQLException e) {
			parent.handleException(e);
			// A failed prepare ends the import as aborted, as a failed parse does.
			abort = true;
		}

		ResultSet rs = null;

		int len = employeesList.size();
		for(int i = 0; i < len; i++) {
			if(abort) {
				break;
			}
			Employees.EmployeeType employee = (Employees.EmployeeType)employeesList.get(i);
			boolean skip = false;
			// Blank accounting id falls back to the employee id: id "105" with accounting id "  "
			// searches and stores "105" for both keys.
			String employeeId = parent.translateSpecial(employee.getEmployeeId());
			String accountingId = parent.translateSpecial(parent.fixString(employee.getEmployeeAccountingId()));
			if(accountingId.trim().length() == 0)
				accountingId = employeeId;
			String employeeClass = employee.getEmployeeClass();

			if(!skip) {
				try {
					searchStmt.clearParameters();
					searchStmt.setString(1, accountingId);
					searchStmt.setString(2, employeeId);
					// A failed search skips only this employee; the loop goes on with the next
					// one.
					rs = searchStmt.executeQuery();
				} catch (SQLException e) {
					parent.handleException(e);
					continue;
				}
				try {
					if(rs.next()) {
						try {
							// The stored Id, not the file's, keys the update, so a match found
							// through AccountingId updates that existing row.
							employeeId = rs.getString("Id");
							String currentAccountingId = rs.getString("AccountingId");

							// With updatePaytypes false the twenty pay level flags in the row are
							// left as stored, and only name, manager, class and accounting id
							// change.
							if(parent.updatePaytypes) {
								updateStmt.setString(1, parent.translateSpecial(parent.fixString(employee.getEmployeeName())));
								updateStmt.setBoolean(2, employee.isPayLevel1());
								updateStmt.setBoolean(3, employee.isPayLevel2());
								updateStmt.setBoolean(4, employee.isPayLevel3());
								updateStmt.setBoolean(5, employee.isPayLevel4());
								updateStmt.setBoolean(6, employee.isPayLevel5());
								updateStmt.setBoolean(7, employee.isPayLevel6());
								updateStmt.setBoolean(8, employee.isPayLevel7());
								updateStmt.setBoolean(9, employee.isPayLevel8());
								updateStmt.setBoolean(10, employee.isPayLevel9());
								updateStmt.setBoolean(11, employee.isPayLevel10());
								updateStmt.setBoolean(12, employee.isPayLevel11());
								updateStmt.setBoolean(13, employee.isPayLevel12());
								updateStmt.setBoolean(14, employee.isPayLevel13());
								updateStmt.setBoolean(15, employee.isPayLevel14());
								updateStmt.setBoolean(16, employee.isPayLevel15());
								updateStmt.setBoolean(17, employee.isPayLevel16());
								updateStmt.setBoolean(18, employee.isPayLevel17());
								updateStmt.setBoolean(19, employee.isPayLevel18());
								updateStmt.setBoolean(20, employee.isPayLevel19());
								updateStmt.setBoolean(21, employee.isPayLevel20());
								updateStmt.setBoolean(22, employee.isManager());
								updateStmt.setString(23, employeeClass);
								updateStmt.setString(24, accountingId);
								updateStmt.setString(25, employeeId);
								updateStmt.executeUpdate();
							} else {
								update2Stmt.setString(1, parent.translateSpecial(parent.fixString(employee.getEmployeeName())));
								update2Stmt.setBoolean(2, employee.isManager());
								update2Stmt.setString(3, employeeClass);
								update2Stmt.setString(4, accountingId);
								update2Stmt.setString(5, employeeId);
								update2Stmt.executeUpdate();
							}
							// TIMES.employeeId is rewritten from the stored accounting id to the
							// new one: stored "A7" and file "B9" turn every TIMES row with "A7"
							// into "B9". When both are equal, no value changes.
							updateTimesStmt.setString(1, accountingId);
							updateTimesStmt.setString(2, currentAccountingId);
							updateTimesStmt.executeUpdate();

						} catch (SQLException e) {
							parent.handleException(e);
						}
					} else {
						try {
							// The insert rebuilds both ids with fixString before translateSpecial,
							// using the same fallback to the employee id when the accounting id is
							// blank.
							insertStmt.clearParameters();
							String id = parent.fixString(employee.getEmployeeId());
							insertStmt.setString(1, parent.translateSpecial(id));
							accountingId = parent.fixString(employee.getEmployeeAccountingId());
							if(accountingId.trim().length() == 0)
								accountingId = id;
							insertStmt.setString(2, parent.translateSpecial(accountingId));
							insertStmt.setString(3, parent.translateSpecial(parent.fixString(employee.getEmployeeName())));
							insertStmt.setBoolean(4, employee.isPayLevel1());
							insertStmt.setBoolean(5, employee.isPayLevel2());
							insertStmt.setBoolean(6, employee.isPayLevel3());
							insertStmt.setBoolean(7, employee.isPayLevel4());
							insertStmt.setBoolean(8, employee.isPayLevel5());
							insertStmt.setBoolean(9, employee.isPayLevel6());
							insertStmt.setBoolean(10, employee.isPayLevel7());
							insertStmt.setBoolean(11, employee.isPayLevel8());
							insertStmt.setBoolean(12, employee.isPayLevel9());
							insertStmt.setBoolean(13, employee.isPayLevel10());
							insertStmt.setBoolean(14, employee.isPayLevel11());
							insertStmt.setBoolean(15, employee.isPayLevel12());
							insertStmt.setBoolean(16, employee.isPayLevel13());
							insertStmt.setBoolean(17, employee.isPayLevel14());
							insertStmt.setBoolean(18, employee.isPayLevel15());
							insertStmt.setBoolean(19, employee.isPayLevel16());
							insertStmt.setBoolean(20, employee.isPayLevel17());
							insertStmt.setBoolean(21, employee.isPayLevel18());
							insertStmt.setBoolean(22, employee.isPayLevel19());
							insertStmt.setBoolean(23, employee.isPayLevel20());
							insertStmt.setBoolean(24, employee.isManager());
							insertStmt.setString(25, employeeClass);
							insertStmt.executeUpdate();
						} catch(SQLException e) {
							parent.handleException(e);
						}
					}
				} catch (SQLException e) {
					parent.handleException(e);
				}
			}
		}
		try {
			// Every statement that was prepared is closed, also after an abort or a failed prepare.
			if(insertStmt != null)
				insertStmt.close();
			if(updateStmt != null)
				updateStmt.close();
			if(update2Stmt != null)
				update2Stmt.close();
			if(updateTimesStmt != null)
				updateTimesStmt.close();
			if(searchStmt != null)
				searchStmt.close();
			con.close();
		} catch (SQLException e) {
			parent.handleException(e);
		}
		// Abort covers both a stop from another thread and a failed prepare; either way the result
		// is reported as aborted instead of complete.
		if(abort) {
			parent.importAborted();
			return;
		}
		parent.importComplete();
	}



	void updatePayTypeNames(String payTypeNamesXml) {
		parent.setReadingEmployees();
		parent.logger.log("Updating pay type names");
		Connection con = null;
		PreparedStatement updateStmt = null;
		// The current names from the parent form the baseline, so any position the file does not
		// replace is written back unchanged.
		String payTypes[] = parent.getPaytypes();
		try {
			con = parent.getDatabaseConnection();
			updateStmt = con.prepareStatement("UPDATE Control SET [PayLevel1] = ?,[PayLevel2] = ?,[PayLevel3] = ?,[PayLevel4] = ?,[PayLevel5] = ?,[PayLevel6] = ?,[PayLevel7] = ?,[PayLevel8] = ?,[PayLevel9] = ?,[PayLevel10] = ?,[PayLevel11] = ?,[PayLevel12] = ?,[PayLevel13] = ?,[PayLevel14] = ?,[PayLevel15] = ?,[PayLevel16] = ?,[PayLevel17] = ?,[PayLevel18] = ?,[PayLevel19] = ?,[PayLevel20] = ?");
		} catch (SQLException e) {
			parent.handleException(e);
		}
		String names = parent.translateSpecial(payTypeNamesXml);
		// getElementList pulls the PayType entries out of the translated XML text, in document
		// order, which sets the PayLevel position of each name.
		ArrayList payTypeNames = parent.getElementList("PayType", names);
		boolean skip;
		String thisPayTypeName;
		int len = payTypeNames.size();
		// Control has only PayLevel1 to PayLevel20, so names past the twentieth are ignored.
		if(len > 20)
			len = 20;
		try {
			// names marked "Empty" keep the current pay type name
			for(int i = 0; i < len; i++) {
				if(abort) {
					parent.importAborted();
					return;
				}
				thisPayTypeName = (String)payTypeNames.get(i);
				// The comparison ignores case, so "EMPTY" or "empty" also keeps the current name.
				skip = thisPayTypeName.compareToIgnoreCase("Empty") == 0;
				if(!skip)
					payTypes[i] = thisPayTypeName;
			}
			// All 20 parameters are bound, so names past the file's list keep their stored values.
			for(int i = 0; i < 20; i++) {
				if(abort) {
					parent.importAborted();
					return;
				}
				updateStmt.setString(i+1,payTypes[i]);
			}
			// The UPDATE has no WHERE clause, so every row of Control receives the same twenty
			// names.
			updateStmt.executeUpdate();
		} catch(SQLException e) {
			parent.handleException(e);
		} finally {
			try {
				if(updateStmt != null)
					updateStmt.close();
				if(con != null)
					con.close();
			} catch(SQLException e) {
				parent.handleException(e);
			}
		}
	}


	public void importEmployees(String xmlEmployeesFile) {
		File employeeFile = new File(xmlEmployeesFile);
		// A file shorter than 260 bytes counts as empty. The message dialog is modal, so this
		// thread waits until the user dismisses it before the import is reported as aborted.
		if(employeeFile.length() < 260) {
			JOptionPane.showMessageDialog(parent, "Employees import file is empty.", "IMPORT_WARNING", JOptionPane.INFORMATION_MESSAGE);
			parent.handleResult("Employee import file is empty");
			parent.importAborted();
			return;
		}
		if(abort) {
			parent.importAborted();
			return;
		}
		File employeesFile = new File(xmlEmployeesFile);
		if(employeesFile.length() < 110) {
			parent.handleResult("Employees import file is empty");
			JOptionPane.showMessageDialog(parent, "Employee import file is empty. No employees imported.", "WARNING", JOptionPane.ERROR_MESSAGE);
			return;
		}
		PrEmployees prEmployees = null;
		Unmarshaller u;
		FileInputStream input = null;
		try {
			JAXBContext jc = JAXBContext.newInstance("TcEmployees");

			u = jc.createUnmarshaller();

			XMLInputFactory xif = XMLInputFactory.newInstance();
			// External entities and DTDs are switched off, so the parser does not load outside
			// resources named in the file.
			xif.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			xif.setProperty(XMLInputFactory.SUPPORT_DTD, false);
			input = new FileInputStream(xmlEmployeesFile);
			XMLStreamReader reader = xif.createXMLStreamReader(input);
			// Any failure in the context, the reader or the unmarshal leaves prEmployees null,
			// which the check below turns into an aborted import.
			prEmployees = (PrEmployees)u.unmarshal(reader);
		} catch (Exception e) {
			parent.handleException(e);
		} finally {
			try {
				// The stream is closed whether or not parsing succeeded.
				if(input != null)
					input.close();
			} catch(Exception e) {
				parent.handleException(e);
			}
		}
		if(prEmployees == null) {
			parent.importAborted();
			return;
		}
		Employees employees = prEmployees.getEmployees();

		List employeesList = employees.getEmployee();
		String payTypeNames = prEmployees.getPayTypes();
		if(!abort) {
			// Pay type names are written before the employees; a null or empty value leaves the
			// stored names as they are.
			if(payTypeNames != null && payTypeNames.length() > 0) {
				updatePayTypeNames(payTypeNames);
			}
			// updateEmployees owns the final callback and reports either importComplete or
			// importAborted.
			updateEmployees(employeesList);
		} else {
			parent.importAborted();
		}
	}


	// waits until the request file appears or the import is aborted
	public boolean watch(String fileName) {
		boolean done = false;
		File requestFile = new File(fileName);

		if(!done) {
			// Checks once a second with no time limit, so it waits until the file appears or abort
			// is set.
			while(!requestFile.exists() && !abort) {
				try {
					Thread.currentThread().sleep(1000);
				} catch(Exception e) {
					// An interrupted sleep is reported as an exception and returns false without
					// calling importAborted.
					parent.handleException(e);
					return false;
				}
			}
			if(abort) {
				parent.importAborted();
				return false;
			}
		} else {
			return true;
		}
		return true;
	}

}
