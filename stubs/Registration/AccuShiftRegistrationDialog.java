/*
 * Stand-in for the maker's registration dialog, which can't be had: a plain modal dialog with a
 * text field for each value the program sets and reads back, and an OK button. It checks nothing;
 * whether a key is valid is the registration check's answer alone.
 */
package Registration;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class AccuShiftRegistrationDialog extends JDialog {

	JTextField serialNumber = new JTextField(25);
	JTextField companyName = new JTextField(25);
	JTextField companyAddress1 = new JTextField(25);
	JTextField companyAddress2 = new JTextField(25);
	JTextField companyCity = new JTextField(25);
	JTextField companyState = new JTextField(25);
	JTextField companyZip = new JTextField(25);
	JTextField companyPhone = new JTextField(25);
	JTextField companyEmail = new JTextField(25);
	JTextField registrationKey = new JTextField(25);
	String version = "";
	boolean manual = false;

	public AccuShiftRegistrationDialog(Frame parent, boolean modal) {
		super(parent, modal);
		setTitle("Registration");
		JPanel fields = new JPanel(new GridLayout(0, 2, 5, 5));
		String[] labels = { "Serial number", "Company name", "Address 1", "Address 2", "City", "State", "Zip", "Phone", "Email", "Registration key" };
		JTextField[] edits = { serialNumber, companyName, companyAddress1, companyAddress2, companyCity, companyState, companyZip, companyPhone, companyEmail, registrationKey };
		for (int i = 0; i < labels.length; i++) {
			fields.add(new JLabel(labels[i]));
			fields.add(edits[i]);
		}
		JButton ok = new JButton("OK");
		ok.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				setVisible(false);
			}
		});
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(ok, BorderLayout.SOUTH);
		pack();
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setManual(boolean manual) {
		this.manual = manual;
	}

	public void setSerialNumber(String value) {
		serialNumber.setText(value);
	}

	public String getSerialNumber() {
		return serialNumber.getText();
	}

	public void setCompanyName(String value) {
		companyName.setText(value);
	}

	public String getCompanyName() {
		return companyName.getText();
	}

	public void setCompanyAddress1(String value) {
		companyAddress1.setText(value);
	}

	public String getCompanyAddress1() {
		return companyAddress1.getText();
	}

	public void setCompanyAddress2(String value) {
		companyAddress2.setText(value);
	}

	public String getCompanyAddress2() {
		return companyAddress2.getText();
	}

	public void setCompanyCity(String value) {
		companyCity.setText(value);
	}

	public String getCompanyCity() {
		return companyCity.getText();
	}

	public void setCompanyState(String value) {
		companyState.setText(value);
	}

	public String getCompanyState() {
		return companyState.getText();
	}

	public void setCompanyZip(String value) {
		companyZip.setText(value);
	}

	public String getCompanyZip() {
		return companyZip.getText();
	}

	public void setCompanyPhone(String value) {
		companyPhone.setText(value);
	}

	public String getCompanyPhone() {
		return companyPhone.getText();
	}

	public void setCompanyEmail(String value) {
		companyEmail.setText(value);
	}

	public String getCompanyEmail() {
		return companyEmail.getText();
	}

	public void setRegistrationKey(String value) {
		registrationKey.setText(value);
	}

	public String getRegistrationKey() {
		return registrationKey.getText();
	}
}
