/*
 * A "..." button that opens a modal date chooser for the field given to setField and writes the
 * picked day back into that field. The chooser starts on the field's Date value. If the field
 * holds no Date, it starts on the current date. On OK only the year, month and day are replaced,
 * so the field keeps its time of day. Cancel leaves the field unchanged.
 */
package CalendarControl;

import java.awt.BorderLayout;
import java.util.Calendar;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JFormattedTextField;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * A small button beside a date field. A click opens a date chooser; the chosen day goes into the
 * field, and the field's time of day is kept.
 */
public class CalendarButtonPanel extends JPanel {

	/**
	 * Stays null until setField is called; while it is null, a click does nothing.
	 */
	JFormattedTextField field = null;
	JButton button = new JButton("...");

	public CalendarButtonPanel() {
		super(new BorderLayout());
		// With no margin, the button needs little more room than its "..." text.
		this.button.setMargin(new java.awt.Insets(0, 0, 0, 0));
		this.button.setToolTipText("Pick a day");
		this.button.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				chooseDay();
			}
		});
		this.add(this.button, BorderLayout.CENTER);
	}

	public void setField(JFormattedTextField field) {
		this.field = field;
	}

	public void chooseDay() {
		if (this.field == null) {
			return;
		}
		Calendar current = Calendar.getInstance();
		// A null value, or any value that is not a Date, leaves current at the present moment, so
		// the chooser opens on today.
		if (this.field.getValue() instanceof Date) {
			current.setTime((Date) this.field.getValue());
		}
		// The null minimum and maximum leave the date unbounded, and the arrows step one day at a
		// time.
		JSpinner chooser = new JSpinner(new SpinnerDateModel(current.getTime(), null, null, Calendar.DAY_OF_MONTH));
		chooser.setEditor(new JSpinner.DateEditor(chooser, "MMMM dd, yyyy"));
		// Cancel, or closing the dialog, returns without touching the field.
		if (JOptionPane.showConfirmDialog(this, chooser, "Pick a day", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE) != JOptionPane.OK_OPTION) {
			return;
		}
		Calendar chosen = Calendar.getInstance();
		chosen.setTime((Date) chooser.getValue());
		// Only the date parts are copied into current. For example, a field holding 3 March 14:30
		// and a pick of 10 April gives 10 April 14:30.
		current.set(chosen.get(Calendar.YEAR), chosen.get(Calendar.MONTH), chosen.get(Calendar.DAY_OF_MONTH));
		this.field.setValue(current.getTime());
	}
}
