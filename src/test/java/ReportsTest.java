/*
 * Checks the HTML files written by the report menu items, found in the working folder by a name
 * built from the pay period end date. startWithHours fills in the company details, names pay type
 * 1 Regular, and adds one employee per name. Each employee gets an eight-hour posting that ends
 * twelve hours before the period end. Each test then chooses a report and searches the file's
 * text. Further tests add a sent posting, an over-long posting or a third employee, to cover the
 * resend list, the invalid-posting stop and the limit of two employees in evaluation.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;

import org.junit.Test;

/** Reports: Pay Period Detail, Employee Time Sheets and Exported Times Detail Report. */
public class ReportsTest extends ProgramTest {

	static final long HOUR = 60L * 60 * 1000;

	String endName;

	/** Registration details, the pay type Regular, and an employee a name, each with hours. */
	void startWithHours(String... names) throws Exception {
		start();
		// Fills the control row's company fields and sets payLevel1 to Regular, the name the
		// reports print for pay type 1.
		update("Update control set companyName = ?, companyAddress1 = ?, companyAddress2 = ?, companyCity = ?, companyState = ?, companyZip = ?, companyPhone = ?, companyEmail = ?, payLevel1 = ?",
				"Acme Farms", "1 Main St", "", "Springfield", "IL", "62701", "555-0100", "office@example.com", "Regular");
		for (int i = 0; i < names.length; i++) {
			// Ids run 1, 2, 3 and accounting ids A1, A2, A3; the reports print the accounting id
			// after Id:.
			addEmployee("" + (i + 1), "A" + (i + 1), names[i]);
		}
		this.frame.reloadPayTypes();
		Timestamp end = this.frame.getPayPeriodEnd();
		// The period end as yyyy-MM-dd, for example 2027-03-15, which gives file names such as
		// TimesSheets2027-03-15.html.
		this.endName = new SimpleDateFormat("yyyy-MM-dd").format(end);
		this.frame.loadEmployees();
		for (Object each : this.frame.employeeArrayList) {
			// From 20 to 12 hours before the end: 8 hours, which the reports show as 8:00.
			post((Employee) each, end.getTime() - 20 * HOUR, end.getTime() - 12 * HOUR, null);
		}
	}

	static void post(Employee employee, long in, long out, Timestamp sent) {
		// Always pay type 1, with the duration in milliseconds as out - in; sent is passed through
		// as given.
		employee.updateTime(new TimeDetail(0, 1, new Timestamp(in), new Timestamp(out), out - in, sent));
	}

	@Test
	public void payPeriodDetailListsEachEmployeesPostingsAndTotals() throws Exception {
		startWithHours("Ann Archer", "Bob Baker");
		menu("Pay Period Detail");
		String report = read("TimesSheets" + this.endName + ".html");
		assertTrue(report.contains("Ann Archer &nbsp; Id: A1 &nbsp; Total: 8:00"));
		assertTrue(report.contains("Bob Baker &nbsp; Id: A2 &nbsp; Total: 8:00"));
		assertTrue(report.contains("<td>Regular</td>"));
		assertTrue(report.contains("Acme Farms<br>1 Main St"));
		assertTrue(report.contains("EVALUATION COPY"));
		assertFalse(report.contains("<EmployeeDetailBlock>"));
	}

	@Test
	public void employeeTimeSheetsHaveASheetForEachEmployee() throws Exception {
		startWithHours("Ann Archer", "Bob Baker");
		menu("Employee Time Sheets");
		String report = read("TimesReport" + this.endName + ".html");
		// Splitting on the heading gives one more piece than there are headings, so length - 1
		// counts the time sheets.
		assertEquals(2, report.split("<h3>Time sheet: ").length - 1);
		assertTrue(report.contains("Time sheet: Bob Baker &nbsp; Id: A2"));
		assertTrue(report.contains("<th>8:00</th>"));
		assertTrue(report.contains("Phone: 555-0100"));
	}

	@Test
	public void exportedTimesReportTheChosenSendDate() throws Exception {
		startWithHours("Ann Archer");
		Employee ann = (Employee) this.frame.employeeArrayList.get(0);
		// Sent two hours before the period end; the posting starts 40 hours before that, so it
		// runs from 42 to 37 hours before the end, five hours long.
		Timestamp sent = new Timestamp(this.frame.getPayPeriodEnd().getTime() - 2 * HOUR);
		long in = sent.getTime() - 40 * HOUR;
		post(ann, in, in + 5 * HOUR, sent);
		menu("Exported Times Detail Report");
		// The resend list offers only the one send date; the selection and button click below pick
		// it.
		assertEquals(1, this.frame.resendModel.getSize());
		onEdt(() -> {
			((javax.swing.JList) field(this.frame, "resendList")).setSelectedIndex(0);
			((javax.swing.JButton) field(this.frame, "resendBtn")).doClick();
		});
		String report = read("TimesSheets" + this.endName + ".html");
		assertTrue(report.contains("Times sent to accounting on " + new SimpleDateFormat("MMMM dd, yyyy HH:mm").format(sent)));
		assertTrue(report.contains("Ann Archer &nbsp; Id: A1 &nbsp; Total: 5:00"));
		// The report holds exactly one Regular row, and the total is 5:00, so only the sent
		// posting is listed, not the unsent eight-hour one from startWithHours.
		assertEquals(1, report.split("<td>Regular</td>").length - 1);
	}

	@Test
	public void anInvalidPostingStopsTheReport() throws Exception {
		startWithHours("Ann Archer");
		Employee ann = (Employee) this.frame.employeeArrayList.get(0);
		long out = this.frame.getPayPeriodEnd().getTime() - 2 * HOUR;
		// A 30-hour posting, longer than a day, makes the report stop before any file is written.
		post(ann, out - 30 * HOUR, out, null);
		menu("Pay Period Detail");
		assertTrue(Dialogs.saw("INVALID TIME POSTINGS: The report could not be created"));
		assertFalse(new File(this.folder, "TimesSheets" + this.endName + ".html").exists());
	}

	@Test
	public void evaluationReportsTwoEmployeesAtMost() throws Exception {
		// Three employees have hours, yet the assertions below expect only two sheets and no trace
		// of the third name.
		startWithHours("Ann Archer", "Bob Baker", "Carla Cruz");
		menu("Employee Time Sheets");
		String report = read("TimesReport" + this.endName + ".html");
		assertEquals(2, report.split("<h3>Time sheet: ").length - 1);
		assertFalse(report.contains("Carla Cruz"));
	}
}
