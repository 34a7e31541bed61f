/*
 * Drives Setup > Registration and the three menu paths that send times to accounting, using a
 * frame built by ProgramTest.start and answering each dialog through Dialogs. The first test types
 * ten values into the registration dialog, then reads them back from the control table and from
 * the dialog opened a second time. The second test posts one time and checks that each sending
 * path only shows its message: no request or times file is written, and the posting's sent column
 * is unchanged.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.Test;

/** Setup > Registration, and the sending to accounting that stands behind the licence check. */
public class RegistrationTest extends ProgramTest {

	@Test
	public void registrationDetailsAreStoredAndEvaluationStays() throws Exception {
		start();
		// The ten values fill the dialog's text fields in their order and must match the ten
		// control columns selected below, also in that order, so reordering the dialog's fields
		// breaks both checks.
		String[] typed = { "TC0000", "Acme Farms", "1 Main St", "Suite 2", "Springfield", "IL", "62701", "555-0100", "office@example.com", "KEY-1234" };
		Dialogs.then(dialog -> {
			List<JTextField> fields = Dialogs.findAll(dialog, JTextField.class);
			for (int i = 0; i < typed.length; i++) {
				fields.get(i).setText(typed[i]);
			}
			Dialogs.click(dialog, "OK");
		});
		menu("Registration");
		List<Object> row = rows("Select serialNumber, companyName, companyAddress1, companyAddress2, companyCity, companyState, companyZip, companyPhone, companyEmail, registration from control").get(0);
		assertEquals(java.util.Arrays.asList((Object[]) typed), row);
		// Storing a key does not register the program: evaluation stays on and the title keeps its
		// Evaluation Mode ending.
		assertTrue(this.frame.evaluation);
		assertTrue(this.frame.getTitle().endsWith("Evaluation Mode"));

		String[] shown = new String[1];
		Dialogs.then(dialog -> {
			// Index 1 is the second text field, the one that was given Acme Farms above.
			shown[0] = Dialogs.findAll(dialog, JTextField.class).get(1).getText();
			Dialogs.click(dialog, "OK");
		});
		menu("Registration");
		assertEquals("Acme Farms", shown[0]);
	}

	@Test
	public void everySendingPathEndsAtItsMessageWithNothingWritten() throws Exception {
		start();
		addEmployee("100", "A100", "Ann Archer");
		this.frame.loadEmployees();
		// One hour before the pay period end, so the two-hour posting from out - 7200000 to out
		// lies inside the current period.
		long out = this.frame.getPayPeriodEnd().getTime() - 3600000;
		((Employee) this.frame.employeeArrayList.get(0)).updateTime(new TimeDetail(0, 1, new Timestamp(out - 7200000), new Timestamp(out), 7200000, null));

		menu("Send Time Postings To Payroll");
		// The message from this item depends on the month the test runs in, so the expected text
		// is chosen from the calendar.
		boolean january = Calendar.getInstance().get(Calendar.MONTH) == Calendar.JANUARY;
		assertTrue(Dialogs.shown.toString(), Dialogs.saw(january ? "EVALUATION COPY" : "EXPIRED WARNING: This package must be registered"));
		Dialogs.shown.clear();
		menu("Resend Time Postings to Payroll");
		assertTrue(Dialogs.saw("EVALUATION COPY: The interface to accounting is only availble to registered packages."));

		menu("View Employees");
		Dialogs.shown.clear();
		Dialogs.then(detail -> {
			Dialogs.answer(JOptionPane.YES_OPTION);
			Dialogs.click(detail, "Send To Accounting");
		});
		// Selecting the first list entry opens the employee's detail, whose handler answers yes to
		// the confirmation and then clicks Send To Accounting.
		onEdt(() -> ((javax.swing.JList) field(this.frame, "employeeList")).setSelectedIndex(0));
		assertEquals("[CONFIRM SENDING: Are you sure you want to send these times to accounting?, "
				+ "EVALUATION COPY: The interface to accounting is only availble to registered packages.]", Dialogs.shown.toString());

		assertFalse(new File(this.folder, "ApRequest.xml").exists());
		assertFalse(new File(this.folder, "TcTimes.xml").exists());
		// After all three attempts, the posting's sent column still reads as a timestamp of 0 ms.
		assertEquals(0, ((Timestamp) value("Select sent from times")).getTime());
	}
}
