/*
 * Tests the Get Employees From Accounting task. The menu writes ApRequest.xml into the folder and
 * waits for TcEmployees.xml. The program then imports that file and reports the result in a dialog
 * that Dialogs records. The tests play the accounting side in one of two ways: they write the file
 * themselves through importFile, or they run AccountingStandIn on a daemon thread. They then check
 * the employee model, the stored rows and the pay type names.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;

/** Tasks > Get Employees From Accounting: the request, the importer and what it stores. */
public class GetEmployeesTest extends ProgramTest {

	/** An employees file as the accounting package writes it. */
	static String employeesFile(String payTypes, String... employees) {
		// Each employee string is "id|accountingId|name|levels", with the level numbers separated
		// by commas. For example, "7|A7|Ann Archer|1,3" sets PayLevel1 and PayLevel3 to true.
		// Every employee gets class Hourly and manager false.
		String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>\n<PrEmployees>\n<Employees>\n";
		for (String employee : employees) {
			String[] part = employee.split("\\|");
			xml += "<Employee><EmployeeId>" + part[0] + "</EmployeeId><EmployeeAccountingId>" + part[1] + "</EmployeeAccountingId>"
					+ "<EmployeeName>" + part[2] + "</EmployeeName><EmployeeClass>Hourly</EmployeeClass><Manager>false</Manager>";
			for (String level : part[3].split(",")) {
				xml += "<PayLevel" + level + ">true</PayLevel" + level + ">";
			}
			xml += "</Employee>\n";
		}
		// The pay type markup is escaped so PayTypes carries it as text, which is the shape
		// PrEmployees expects.
		return xml + "</Employees>\n<PayTypes>" + payTypes.replace("<", "&lt;").replace(">", "&gt;") + "</PayTypes>\n</PrEmployees>\n";
	}

	/** Asks for the employees, as the menu does, and answers with the given file. */
	void importFile(String xml) throws Exception {
		// Clearing the log makes waitFor match only this import's dialog.
		Dialogs.shown.clear();
		menu("Get Employees From Accounting");
		// The request has to exist before the answer is written.
		assertTrue(new File(this.folder, "ApRequest.xml").exists());
		File written = new File(this.folder, "TcEmployees.tmp");
		Files.write(written.toPath(), xml.getBytes("UTF-8"));
		// The answer is written under a temporary name and then renamed, so TcEmployees.xml
		// appears only once it is complete.
		written.renameTo(new File(this.folder, "TcEmployees.xml"));
		// "IMPORT" matches the COMPLETE, ABORTED and WARNING titles alike.
		Dialogs.waitFor("IMPORT");
		// Waits for the importer thread so its stored rows are in place before the test asserts on
		// them.
		this.frame.employeeImporter.join(10000);
	}

	@Test
	public void employeesAndPayTypeNamesComeInFromTheAccountingStandIn() throws Exception {
		start();
		Thread standIn = new Thread(() -> {
			try {
				AccountingStandIn.main(new String[] { this.folder.getPath(), System.getProperty("basedir", ".") + "/stubs/accounting-records.txt" });
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		});
		// A daemon thread, so it cannot keep the JVM running after the test.
		standIn.setDaemon(true);
		standIn.start();
		menu("Get Employees From Accounting");
		assertTrue(read("ApRequest.xml").contains("<Action>EXPORT_EMPLOYEES</Action>"));
		Dialogs.waitFor("IMPORT COMPLETE: Employees imported.");

		menu("View Employees");
		assertEquals(3, this.frame.model.getSize());
		// The model is sorted by name, so index 1 is the second of the three employees.
		Employee bob = (Employee) this.frame.model.getElementAt(1);
		assertEquals("Bob Baker", bob.name);
		assertEquals("A200", bob.accountingId);
		assertTrue(bob.manager);
		assertTrue(bob.payLevel1 && bob.payLevel4 && bob.payLevel5 && !bob.payLevel2);
		// Index 3 is the fourth pay type name.
		assertEquals("Vacation", this.frame.payLevels[3]);
		menu("Pay Types / PayPeriod");
		assertEquals("Overtime", ((javax.swing.JTextField) field(this.frame, "Paytype2")).getText());
	}

	@Test
	public void aSecondImportUpdatesTheRowsAndKeepsPayLevelsUnlessReset() throws Exception {
		start();
		importFile(employeesFile("<PayType>Regular</PayType>", "7|A7|Ann Archer|1"));
		importFile(employeesFile("<PayType>Regular</PayType>", "7|A7|Ann Archer-Smith|2"));
		// Both imports used accountingId A7, so the second one updated the existing row instead of
		// adding another.
		List<List<Object>> rows = rows("Select name, payLevel1, payLevel2 from employees");
		assertEquals(1, rows.size());
		assertEquals("Ann Archer-Smith", rows.get(0).get(0));
		// With updatePaytypes off, the second file's level 2 is ignored: level 1 stays true and
		// level 2 stays false.
		assertEquals(true, rows.get(0).get(1));
		assertEquals(false, rows.get(0).get(2));

		// With this flag on, the next import replaces the stored levels with the file's levels.
		this.frame.updatePaytypes = true;
		importFile(employeesFile("<PayType>Regular</PayType>", "7|A7|Ann Archer-Smith|2"));
		rows = rows("Select name, payLevel1, payLevel2 from employees");
		assertEquals(false, rows.get(0).get(1));
		assertEquals(true, rows.get(0).get(2));
	}

	@Test
	public void emptyPayTypeNamesAndThoseBeyondTheFileKeepTheirStoredNames() throws Exception {
		start();
		importFile(employeesFile("<PayType>Regular</PayType><PayType>Overtime</PayType><PayType>Travel</PayType>", "7|A7|Ann Archer|1"));
		// The first import stores Regular, Overtime, Travel. The second gives Standard and Empty.
		// The result is Standard; Overtime stays because Empty does not overwrite; Travel stays
		// because it lies beyond the file; the fourth name stays "".
		importFile(employeesFile("<PayType>Standard</PayType><PayType>Empty</PayType>", "7|A7|Ann Archer|1"));
		String[] names = this.frame.getPaytypes();
		assertEquals("Standard", names[0]);
		assertEquals("Overtime", names[1]);
		assertEquals("Travel", names[2]);
		assertEquals("", names[3]);
	}

	@Test
	public void abortEndsTheWait() throws Exception {
		start();
		menu("Get Employees From Accounting");
		// Abort is pressed while the program is still waiting for TcEmployees.xml.
		onEdt(() -> ((javax.swing.JButton) field(this.frame, "abortBtn")).doClick());
		Dialogs.waitFor("IMPORT ABORTED: Import aborted. Employees NOT imported.");
		this.frame.employeeImporter.join(5000);
		assertFalse(this.frame.employeeImporter.isAlive());
	}

	@Test
	public void aFileUnder260BytesIsRefusedAsEmpty() throws Exception {
		start();
		// This file is far shorter than 260 bytes, so it draws the empty-file warning and an
		// abort, and no rows are stored.
		importFile("<PrEmployees><Employees></Employees></PrEmployees>");
		Dialogs.waitFor("IMPORT ABORTED");
		assertTrue(Dialogs.saw("IMPORT_WARNING: Employees import file is empty."));
		assertTrue(rows("Select id from employees").isEmpty());
	}
}
