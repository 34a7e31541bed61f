/*
 * Tests one employee's time postings through the EmployeeDetail dialog opened from the employee
 * list. startWithAnEmployee names pay types 1 and 2 Regular and Overtime, adds employee 100, who
 * may use both, and opens View Employees. inDetail then selects the first list entry, runs the
 * given work on the dialog and clicks Exit. Listed hours are read from the first entry of the
 * frame's model. hoursWith stores single postings directly through Employee.updateTime to check
 * how the current period's hours are worked out, with -1 for a posting that cannot be counted.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.sql.Timestamp;
import java.util.List;
import java.util.function.Consumer;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

/** Tasks > View Employees and the employee's time postings in EmployeeDetail. */
public class TimePostingsTest extends ProgramTest {

	static final long HOUR = 60L * 60 * 1000;

	Timestamp end;

	/** A new program with pay types Regular and Overtime and an employee who may use both. */
	void startWithAnEmployee() throws Exception {
		start();
		// Pay types 1 and 2 get names; addEmployee has already set payLevel1 and payLevel2 to
		// true.
		update("Update control set payLevel1 = ?, payLevel2 = ?", "Regular", "Overtime");
		addEmployee("100", "A100", "Ann Archer");
		this.frame.reloadPayTypes();
		this.end = this.frame.getPayPeriodEnd();
		menu("View Employees");
	}

	/** Opens the first employee's detail from the list, as a click on it does, and works in it. */
	void inDetail(Consumer<EmployeeDetail> work) throws Exception {
		Dialogs.then(dialog -> {
			work.accept((EmployeeDetail) dialog);
			Dialogs.click(dialog, "Exit");
		});
		// Selecting index 0 opens the detail as a click does; the empty task after it waits until
		// the dialog's handling has finished on the event thread.
		onEdt(() -> ((javax.swing.JList) field(this.frame, "employeeList")).setSelectedIndex(0));
		onEdt(() -> { });
	}

	/**
	 * A negative pay type leaves the combo box as it is, as the change tests need for an existing
	 * posting. In and Out are the first two formatted fields, and the only checkbox is the cancel
	 * box.
	 */
	static void post(EmployeeDetail detail, int payType, Timestamp in, Timestamp out, boolean canceled) {
		if (payType >= 0) {
			Dialogs.find(detail, JComboBox.class).setSelectedIndex(payType);
		}
		List<JFormattedTextField> times = Dialogs.findAll(detail, JFormattedTextField.class);
		times.get(0).setValue(in);
		times.get(1).setValue(out);
		Dialogs.find(detail, JCheckBox.class).setSelected(canceled);
		Dialogs.click(detail, "Save");
	}

	Employee listed() {
		return (Employee) this.frame.model.getElementAt(0);
	}

	@Test
	public void aPostingIsSavedAndItsHoursShowInTheListAndTheDetail() throws Exception {
		startWithAnEmployee();
		String[] shown = new String[3];
		inDetail(detail -> {
			// Width of the first formatted field, the In field, taken before any posting.
			shown[2] = "" + Dialogs.find(detail, JFormattedTextField.class).getWidth();
			Dialogs.click(detail, "New");
			// Both pay types the employee may use are offered.
			assertEquals(2, Dialogs.find(detail, JComboBox.class).getItemCount());
			// Index 1 is Overtime; the posting runs from 30 to 22 hours before the period end, 8
			// hours.
			post(detail, 1, new Timestamp(this.end.getTime() - 30 * HOUR), new Timestamp(this.end.getTime() - 22 * HOUR), false);
			JTable table = Dialogs.find(detail, JTable.class);
			// Column 3 holds the hours, as 08:00, and column 0 holds the pay type name.
			shown[0] = table.getValueAt(0, 3).toString();
			shown[1] = table.getValueAt(0, 0).toString();
		});
		assertEquals("08:00", shown[0]);
		assertEquals("Overtime", shown[1]);
		assertTrue("the In field can be typed into", Integer.parseInt(shown[2]) >= 100);
		assertEquals(8 * HOUR, listed().currentHours);
		assertEquals(1, listed().times.size());
		// Combo index 1 is stored as payLevel 2, one above the index.
		assertEquals(2, value("Select payLevel from times"));
	}

	@Test
	public void aPostingIsChangedAndCanceled() throws Exception {
		startWithAnEmployee();
		inDetail(detail -> {
			Dialogs.click(detail, "New");
			post(detail, 0, new Timestamp(this.end.getTime() - 30 * HOUR), new Timestamp(this.end.getTime() - 22 * HOUR), false);
		});
		inDetail(detail -> {
			Dialogs.find(detail, JTable.class).setRowSelectionInterval(0, 0);
			// Same In time, earlier Out: 30 to 26 hours before the end, so the same row changes
			// and the hours fall from 8 to 4.
			post(detail, -1, new Timestamp(this.end.getTime() - 30 * HOUR), new Timestamp(this.end.getTime() - 26 * HOUR), false);
		});
		assertEquals(4 * HOUR, listed().currentHours);
		inDetail(detail -> {
			Dialogs.find(detail, JTable.class).setRowSelectionInterval(0, 0);
			post(detail, -1, new Timestamp(this.end.getTime() - 30 * HOUR), new Timestamp(this.end.getTime() - 26 * HOUR), true);
		});
		assertEquals(0, listed().currentHours);
		// Canceling keeps the row in the table and only stops its hours from counting.
		assertEquals(1, rows("Select id from times").size());
	}

	/** The hours of the current period for one posting stored by Employee.updateTime. */
	long hoursWith(int payLevel, long in, Long out, boolean canceled) throws Exception {
		Employee employee = listed();
		// An open posting has no Out time and a duration of 0.
		TimeDetail detail = new TimeDetail(0, payLevel, new Timestamp(in), out == null ? null : new Timestamp(out), out == null ? 0 : out - in, null);
		detail.canceled = canceled;
		employee.updateTime(detail);
		employee.loadCurrentPeriodDetail();
		onEdt(() -> this.frame.removeTimesData());
		return employee.currentHours;
	}

	@Test
	public void thePeriodRulesOfTheCurrentPeriod() throws Exception {
		startWithAnEmployee();
		// out is two hours before the end, so postings ending there lie in the current period.
		long out = this.end.getTime() - 2 * HOUR;
		assertEquals(3 * HOUR, hoursWith(1, out - 3 * HOUR, out, false));
		assertEquals("open posting", -1, hoursWith(1, out - 3 * HOUR, null, false));
		assertEquals("over a day", -1, hoursWith(1, out - 25 * HOUR, out, false));
		assertEquals("no pay type", -1, hoursWith(-1, out - 3 * HOUR, out, false));
		// A canceled posting counts 0 even when it is over a day long, so canceling outweighs the
		// over-a-day rule.
		assertEquals("canceled", 0, hoursWith(1, out - 25 * HOUR, out, true));
		// 15 days before the end lies outside the 14-day period, so its 3 hours are not counted.
		long before = this.end.getTime() - 15 * 24 * HOUR;
		assertEquals("outside the period", 0, hoursWith(1, before - 3 * HOUR, before, false));
	}

	@Test
	public void updateIdAndPayTypesAreSaved() throws Exception {
		startWithAnEmployee();
		inDetail(detail -> {
			// The second text field holds the employee's id.
			JTextField id = Dialogs.findAll(detail, JTextField.class).get(1);
			id.setText("101");
			Dialogs.click(detail, "Update ID");
			// The pay types dialog's handler is set before its button is clicked: only the Regular
			// box stays ticked.
			Dialogs.then(paytypes -> {
				for (JCheckBox box : Dialogs.findAll(paytypes, JCheckBox.class)) {
					box.setSelected(box.getText().equals("Regular"));
				}
				Dialogs.click(paytypes, "Save");
			});
			Dialogs.click(detail, "Pay Types");
		});
		// payLevel1 is true and payLevel2 false, since only Regular was kept.
		List<Object> row = rows("Select id, payLevel1, payLevel2 from employees").get(0);
		assertEquals("101", row.get(0));
		assertEquals(true, row.get(1));
		assertEquals(false, row.get(2));
	}

	@Test
	public void removeDeletesTheEmployeeAndTheirPostingsAfterTheWarnings() throws Exception {
		startWithAnEmployee();
		inDetail(detail -> {
			Dialogs.click(detail, "New");
			post(detail, 0, new Timestamp(this.end.getTime() - 30 * HOUR), new Timestamp(this.end.getTime() - 22 * HOUR), false);
			// First removal: yes, then no, so nothing is removed. Second removal: yes, then the
			// dialog is closed, which also removes nothing.
			Dialogs.answer(JOptionPane.YES_OPTION, JOptionPane.NO_OPTION);
			Dialogs.click(detail, "Remove Employee");
			Dialogs.answer(JOptionPane.YES_OPTION, JOptionPane.CLOSED_OPTION);
			Dialogs.click(detail, "Remove Employee");
		});
		assertEquals(1, rows("Select id from employees").size());
		assertEquals(1, rows("Select id from times").size());
		inDetail(detail -> {
			// Yes twice removes the employee and the posting, after the OPEN POSTINGS WARNING
			// message has been shown.
			Dialogs.answer(JOptionPane.YES_OPTION, JOptionPane.YES_OPTION);
			Dialogs.click(detail, "Remove Employee");
		});
		assertTrue(Dialogs.saw("OPEN POSTINGS WARNING"));
		assertTrue(rows("Select id from employees").isEmpty());
		assertTrue(rows("Select id from times").isEmpty());
		// The frame's list is empty as well.
		assertEquals(0, this.frame.model.getSize());
	}
}
