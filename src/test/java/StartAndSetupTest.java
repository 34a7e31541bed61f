/*
 * Starts the program and works its setup items: a start through main in the copied working folder,
 * setting the password, the login at a later start, the configuration dialog, the pay type and pay
 * period screen, and the pay period end advance. exitStatus installs a security manager for the
 * length of one action. It records the status passed to Runtime.exit and keeps the JVM running, so
 * the tests for three wrong logins and for an unreadable database can check that the program asks
 * to end with 0. Where a value must be read back after saving, a second frame is built over the
 * same folder, as the next start would be.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.Permission;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JEditorPane;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JSpinner;
import javax.swing.JTextField;

import org.junit.Test;

/** Start, Setup > Pay Types / PayPeriod, Set Password, Configuration, and Advance Pay Period End. */
public class StartAndSetupTest extends ProgramTest {

	static final long DAY = 24L * 60 * 60 * 1000;

	@Test
	public void startBuildsTheDatabaseAndOpensTheMainWindow() throws Exception {
		// main does not return the frame, so the loop below polls the open frames for up to 200 ×
		// 50 ms = 10 seconds. It takes the showing frame whose userDir is this test's folder,
		// which skips frames from other tests.
		TimeClockOfficeFrame.main(new String[0]);
		for (int i = 0; i < 200 && this.frame == null; i++) {
			for (Frame each : Frame.getFrames()) {
				if (each instanceof TimeClockOfficeFrame && each.isShowing() && this.folder.getPath().equals(((TimeClockOfficeFrame) each).userDir)) {
					this.frame = (TimeClockOfficeFrame) each;
				}
			}
			Thread.sleep(50);
		}
		// An empty task run through invokeAndWait returns only after the events already queued,
		// such as the start's dialogs, have been handled.
		onEdt(() -> { });
		assertTrue(Dialogs.saw("DATABASE MANAGER: Database updated."));
		assertEquals("1.7", value("Select databaseVersion from control"));
		assertEquals(14, this.frame.getPayPeriodDuration());
		long end = this.frame.getPayPeriodEnd().getTime();
		// A new database puts the end 14 days from now; one minute of slack covers the time
		// between the start and this check.
		assertTrue(Math.abs(end - System.currentTimeMillis() - 14 * DAY) < 60000);
		assertEquals("Setup", this.frame.getJMenuBar().getMenu(0).getText());
		assertEquals("Tasks", this.frame.getJMenuBar().getMenu(1).getText());
		assertEquals("Reports", this.frame.getJMenuBar().getMenu(2).getText());
		String page = ((JEditorPane) field(this.frame, "htmlPane")).getDocument().getText(0, 200);
		assertTrue(page, page.contains("Time Clock Office"));
		assertTrue(this.frame.getTitle().contains("Evaluation Mode"));
	}

	void setPassword(String old, String password, String again) throws Exception {
		Dialogs.then(dialog -> {
			List<JPasswordField> fields = Dialogs.findAll(dialog, JPasswordField.class);
			fields.get(0).setText(old);
			fields.get(1).setText(password);
			fields.get(2).setText(again);
			Dialogs.click(dialog, "Update");
			// The dialog is disposed after Update, whether or not the change was accepted.
			dialog.dispose();
		});
		menu("Set Password");
	}

	@Test
	public void setPasswordSavesItAndRefusesAWrongOldOneOrReentry() throws Exception {
		start();
		// A mismatched reentry stores nothing, so access stays null.
		setPassword("", "secret", "secert");
		assertEquals(null, value("Select access from control"));
		setPassword("", "secret", "secret");
		assertEquals("secret", value("Select access from control"));
		setPassword("wrong", "other", "other");
		setPassword("secret", "other", "another");
		// A wrong old password, a mismatched reentry and the first attempt each bring the
		// Passwords do not match message, which makes three.
		assertEquals(3, Dialogs.shown.stream().filter(m -> m.contains("Passwords do not match")).count());
		assertEquals("secret", value("Select access from control"));
		setPassword("secret", "other", "other");
		assertEquals("other", value("Select access from control"));
	}

	void login(String password) {
		Dialogs.then(dialog -> {
			Dialogs.find(dialog, JPasswordField.class).setText(password);
			Dialogs.click(dialog, "Login");
		});
	}

	@Test
	public void theNextStartAsksForThePasswordAndThreeWrongTriesEndTheProgram() throws Exception {
		start();
		setPassword("", "secret", "secret");
		login("secret");
		// With the right password answered, checkPassword returns without ending the program.
		onEdt(() -> this.frame.checkPassword());
		assertTrue(Dialogs.actions.isEmpty());

		// A second frame over the same folder plays the next start and finds the stored password.
		TimeClockOfficeFrame next = start();
		login("one");
		login("two");
		login("three");
		// Three wrong passwords in a row make checkPassword ask to exit with status 0.
		assertEquals(0, exitStatus(() -> next.checkPassword()));
		assertTrue(Dialogs.actions.isEmpty());
		// Clears the messages seen so far before closeFrame checks them for an Exception: entry.
		Dialogs.shown.clear();
	}

	/** The status the action asks the program to end with, -1 if it does not end it. */
	static int exitStatus(Action action) throws Exception {
		// A one-element array lets the anonymous class set the status; -1 stays if Runtime.exit is
		// never reached.
		int[] exitStatus = { -1 };
		System.setSecurityManager(new SecurityManager() {
			// Every other permission is allowed, so only exits are intercepted.
			public void checkPermission(Permission perm) {
			}

			public void checkExit(int status) {
				// JFrame asks this too when a close operation is set; only Runtime.exit is stopped
				if (StackWalker.getInstance().walk(frames -> frames.anyMatch(f -> f.getClassName().equals("java.lang.Runtime") && f.getMethodName().equals("exit")))) {
					exitStatus[0] = status;
					// Throwing keeps the JVM running; the status is already recorded, whatever the
					// program does with the exception.
					throw new SecurityException("exit " + status);
				}
			}
		});
		try {
			action.run();
		} finally {
			// Removed in finally, so later tests run without this manager even if the action
			// throws.
			System.setSecurityManager(null);
		}
		return exitStatus[0];
	}

	@Test
	public void aDatabaseThatCannotBeOpenedIsReportedAndEndsTheProgram() throws Exception {
		// Plain text in place of TimeClock.mdb, which the program cannot open at start.
		Files.write(new File(this.folder, "TimeClock.mdb").toPath(), "not a database".getBytes());
		// start itself asks to exit with status 0 after the database error message.
		assertEquals(0, exitStatus(() -> start()));
		assertTrue(Dialogs.saw("DATABASE ERROR: There was a problem opening the database"));
		Dialogs.shown.clear();
	}

	@Test
	public void loggingGoesOnWhenTheLogFileCannotBeOpened() throws Exception {
		start();
		// The program's logger holds TcOfficeLog.xml in the process's folder, so a second one
		// writes TcOfficeLog.xml.1: a link to a missing folder, which cannot be opened.
		Path log = Paths.get("TcOfficeLog.xml.1");
		// Removes any leftover file, so the link below can be created.
		Files.deleteIfExists(log);
		Files.createSymbolicLink(log, Paths.get("no-such-folder", "TcOfficeLog.xml"));
		try {
			// The test passes if log returns without throwing, even though its file cannot be
			// opened.
			new TcOfficeLogger(this.frame.getVersion()).log("still logging");
		} finally {
			// The link is deleted even if logging throws, so no dangling link stays in the folder.
			Files.delete(log);
		}
	}

	@Test
	public void payTypesAndThePayPeriodAreSavedAndShownAgain() throws Exception {
		start();
		menu("Pay Types / PayPeriod");
		Calendar chosen = Calendar.getInstance();
		chosen.set(2027, Calendar.MARCH, 15, 0, 0);
		onEdt(() -> {
			// Fills the twenty pay type fields, Paytype1 to Paytype20.
			for (int i = 1; i <= 20; i++) {
				((JTextField) field(this.frame, "Paytype" + i)).setText("Type " + i);
			}
			JFormattedTextField end = (JFormattedTextField) field(this.frame, "payPeriodEndText");
			Calendar typed = Calendar.getInstance();
			// The typed end is 2 January 2027 at 17:30. The day chosen next replaces only the
			// date: the assertions expect 15 March at 17:30, so the typed time of day is kept.
			typed.set(2027, Calendar.JANUARY, 2, 17, 30, 0);
			end.setValue(typed.getTime());
			((JFormattedTextField) field(this.frame, "payPeriodDurationText")).setValue(7);
			((JCheckBox) field(this.frame, "resetPaytypesCheckbox")).setSelected(true);
		});
		// The calendar button's pane holds a JSpinner; its handler sets it to 15 March 2027.
		Dialogs.onPane(pane -> ((JSpinner) pane.getMessage()).setValue(chosen.getTime()));
		onEdt(() -> ((CalendarControl.CalendarButtonPanel) field(this.frame, "calendarButton")).chooseDay());
		onEdt(() -> ((javax.swing.JButton) field(this.frame, "saveBtn")).doClick());

		String[] names = this.frame.getPaytypes();
		assertEquals("Type 1", names[0]);
		assertEquals("Type 20", names[19]);
		Calendar end = Calendar.getInstance();
		end.setTime(this.frame.getPayPeriodEnd());
		assertEquals(2027, end.get(Calendar.YEAR));
		assertEquals(Calendar.MARCH, end.get(Calendar.MONTH));
		assertEquals(15, end.get(Calendar.DAY_OF_MONTH));
		assertEquals(17, end.get(Calendar.HOUR_OF_DAY));
		assertEquals(30, end.get(Calendar.MINUTE));
		assertEquals(7, this.frame.getPayPeriodDuration());
		// The ticked reset box is saved as UpdatePaytypes TRUE in AccuShift.cfg, and the next
		// start's updatePaytypes is read back as true below.
		assertTrue(read("AccuShift.cfg").contains("<UpdatePaytypes>TRUE</UpdatePaytypes>"));

		// Opening the screen again must fill its fields from the saved values.
		menu("Pay Types / PayPeriod");
		assertEquals("Type 12", ((JTextField) field(this.frame, "Paytype12")).getText());
		assertEquals(7, ((Number) ((JFormattedTextField) field(this.frame, "payPeriodDurationText")).getValue()).intValue());
		assertTrue(start().updatePaytypes);
	}

	@Test
	public void configurationIsSavedAndReadAtTheNextStart() throws Exception {
		start();
		// A new folder for requests; its path is typed into the dialog and must appear in
		// AccuShift.cfg.
		String requests = this.folder.getPath() + "/requests";
		new java.io.File(requests).mkdir();
		Dialogs.then(dialog -> {
			for (JTextField edit : Dialogs.findAll(dialog, JTextField.class)) {
				// The field that shows the current request folder gets the new folder; any empty
				// field, the site name among them, gets North Yard.
				if (edit.getText().equals(this.frame.requestFolder)) {
					edit.setText(requests);
				} else if (edit.getText().length() == 0) {
					edit.setText("North Yard");
				}
			}
			Dialogs.click(dialog, "Save and Exit");
		});
		menu("Configuration");
		String config = read("AccuShift.cfg");
		assertTrue(config.contains("<RequestFolder>" + requests + "</RequestFolder>"));
		// The database path, the working folder plus /TimeClock.mdb, is written as well, even
		// though only the request folder and the empty fields were changed.
		assertTrue(config.contains("<DatabasePath>" + this.folder.getPath() + "/TimeClock.mdb</DatabasePath>"));

		// A second start reads both values back from the file.
		TimeClockOfficeFrame next = start();
		assertEquals(requests, next.requestFolder);
		assertEquals("North Yard", next.getSiteName());
	}

	@Test
	public void advancingThePayPeriodEndMovesItOnlyOnYes() throws Exception {
		start();
		Timestamp end = this.frame.getPayPeriodEnd();
		// No leaves the end as it was; Yes moves it by one 14-day duration, from E to E + 14 ×
		// 86,400,000 ms.
		Dialogs.answer(JOptionPane.NO_OPTION);
		menu("Advance Pay Period End");
		assertEquals(end, this.frame.getPayPeriodEnd());
		Dialogs.answer(JOptionPane.YES_OPTION);
		menu("Advance Pay Period End");
		assertEquals(end.getTime() + 14 * DAY, this.frame.getPayPeriodEnd().getTime());
		assertTrue(Dialogs.saw("Change Pay Period End?: Move pay period end to "));
	}
}
