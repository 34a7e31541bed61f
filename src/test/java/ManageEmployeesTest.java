/*
 * Tests EmployeeManageScreen: listing employees, editing cells, adding a row and saving on exit.
 * It also covers refusal of empty or repeated ids and names, removal behind a Yes/No dialog, no
 * leftover hidden frames, and widening the window by dragging its right edge. Edits go through the
 * table's cell editor on the event thread, as a user's would, and results are checked in both the
 * table and the database.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.MouseEvent;
import java.util.Arrays;
import java.util.List;

import javax.swing.JEditorPane;

import org.junit.Test;

/** Tasks > Add / Edit Employees: EmployeeManageScreen over DataAccess. */
public class ManageEmployeesTest extends ProgramTest {

	/**
	 * Each test creates this on the event thread, through openScreen or directly.
	 */
	EmployeeManageScreen screen;

	/** Starts with two employees and opens the screen as the menu does. */
	void openScreen() throws Exception {
		start();
		addEmployee("100", "A100", "Ann Archer");
		addEmployee("200", "A200", "Bob Baker");
		onEdt(() -> this.screen = new EmployeeManageScreen(this.frame, true));
	}

	/** Types into a cell's editor, as a user does, and ends the edit. */
	void type(int row, int column, Object value) throws Exception {
		onEdt(() -> {
			EmployeeManageTable table = this.screen.employeesTable;
			// A boolean column edits through a JCheckBox and the other columns through a text
			// component. stopCellEditing commits the value to the table model; without it the
			// value would stay in the editor and the exit save would not see it.
			table.editCellAt(row, column);
			java.awt.Component editor = table.getEditorComponent();
			if (editor instanceof javax.swing.JCheckBox) {
				((javax.swing.JCheckBox) editor).setSelected((Boolean) value);
			} else {
				((javax.swing.text.JTextComponent) editor).setText((String) value);
			}
			table.getCellEditor().stopCellEditing();
		});
	}

	@Test
	public void employeesAreListedEditedAddedAndSaved() throws Exception {
		openScreen();
		assertEquals(2, this.screen.employeesTable.getRowCount());
		assertEquals("Ann Archer", this.screen.employeesTable.getValueAt(0, 1));
		assertEquals("Hourly", this.screen.employeesTable.getValueAt(1, 3));

		// Column 2 is the manager flag.
		type(0, 2, Boolean.TRUE);
		onEdt(() -> this.screen.addRecordButton.doClick());
		assertEquals(3, this.screen.employeesTable.getRowCount());
		type(2, 0, "300");
		type(2, 1, "Carla Cruz");
		type(2, 3, "Salaried");
		// Exit saves the table and hides the screen.
		onEdt(() -> this.screen.exitButton.doClick());
		assertFalse(this.screen.isVisible());

		menu("View Employees");
		assertEquals(3, this.frame.model.getSize());
		Employee ann = (Employee) this.frame.model.getElementAt(0);
		assertTrue(ann.manager);
		Employee carla = (Employee) this.frame.model.getElementAt(2);
		assertEquals("300", carla.id);
		// The new row was given only an id, and the saved employee has the same value as its
		// accountingId.
		assertEquals("300", carla.accountingId);
		assertEquals("Salaried", carla.employeeClass);
	}

	/**
	 * Types a value and tries to exit. The test then expects a "Employee Save Failed" message and
	 * the editor left at badRow and badColumn. Cancelling the edit afterwards lets the next step
	 * start from a clean table.
	 */
	void refused(int row, int column, Object value, String message, int badRow, int badColumn) throws Exception {
		Dialogs.shown.clear();
		type(row, column, value);
		onEdt(() -> this.screen.exitButton.doClick());
		assertTrue(Dialogs.shown.toString(), Dialogs.saw("Employee Save Failed: " + message));
		assertEquals(badRow, this.screen.employeesTable.getEditingRow());
		assertEquals(badColumn, this.screen.employeesTable.getEditingColumn());
		onEdt(() -> this.screen.employeesTable.getCellEditor().cancelCellEditing());
	}

	@Test
	public void emptyAndRepeatedIdsAndNamesAreRefused() throws Exception {
		openScreen();
		onEdt(() -> this.screen.addRecordButton.doClick());
		// Row 2 has a name but no id, so the id check fires and the editor lands in column 0.
		// Then, with the name cleared, id 300 fails the name check in column 1.
		refused(2, 1, "Dan Dole", "Employee Id must be defined.", 2, 0);
		type(2, 1, "");
		refused(2, 0, "300", "Employee Name must be defined.", 2, 1);
		type(2, 1, "Dan Dole");
		// " 100" is refused as a copy of 100 despite its leading space, and "ann archer" as a copy
		// of Ann Archer despite its case.
		refused(2, 0, " 100", "Employee Id must be unique.", 2, 0);
		type(2, 0, "300");
		refused(2, 1, "ann archer", "Employee Name must be unique.", 2, 1);
		// Nothing was saved while the row was refused.
		assertEquals(2, rows("Select id from employees").size());
	}

	@Test
	public void removeAsksAndDeletesOnlyOnYes() throws Exception {
		openScreen();
		onEdt(() -> this.screen.employeesTable.setRowSelectionInterval(1, 1));
		// The answer is queued before the click. The click opens a modal OptionsScreen, which
		// blocks doClick until the dialog is answered.
		Dialogs.then(dialog -> ((OptionsScreen) dialog).noButton.doClick());
		onEdt(() -> this.screen.employeesTable.removeButton.doClick());
		assertEquals(2, rows("Select id from employees").size());

		onEdt(() -> this.screen.employeesTable.setRowSelectionInterval(1, 1));
		Dialogs.then(dialog -> ((OptionsScreen) dialog).yesButton.doClick());
		onEdt(() -> this.screen.employeesTable.removeButton.doClick());
		List<List<Object>> rows = rows("Select id from employees");
		assertEquals(1, rows.size());
		assertEquals("100", rows.get(0).get(0));
		assertEquals(1, this.screen.employeesTable.getRowCount());
	}

	static long hiddenFrames() {
		// Counts frames that still hold native resources but are not shown.
		return Arrays.stream(Frame.getFrames()).filter(each -> each.isDisplayable() && !each.isVisible()).count();
	}

	@Test
	public void theWorkingPanelLeavesNoHiddenFrameBehind() throws Exception {
		start();
		long before = hiddenFrames();
		onEdt(() -> this.screen = new EmployeeManageScreen(this.frame, true));
		// This empty task runs after everything the constructor queued on the event thread, so any
		// frame it created and hid already exists when the count is taken.
		onEdt(() -> { });
		assertTrue(hiddenFrames() <= before);
	}

	@Test
	public void theRightEdgeAloneIsDraggedWider() throws Exception {
		openScreen();
		JEditorPane pane = (JEditorPane) field(this.screen, "htmlPane");
		int width = this.screen.getWidth();
		int height = this.screen.getHeight();
		onEdt(() -> {
			// The press is 5 pixels inside the right edge at y 100, and the drag moves 50 pixels
			// to width + 45. The width should grow by exactly 50 and the height should stay the
			// same.
			pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_PRESSED, 0, 0, width - 5, 100, 1, false));
			pane.dispatchEvent(new MouseEvent(pane, MouseEvent.MOUSE_DRAGGED, 0, 0, width + 45, 100, 0, false));
		});
		assertEquals(width + 50, this.screen.getWidth());
		assertEquals(height, this.screen.getHeight());
	}
}
