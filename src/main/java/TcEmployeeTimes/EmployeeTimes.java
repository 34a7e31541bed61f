/*
 * JAXB binding for the list of time postings in the times file. getEmployeeTime creates the list
 * on first use and returns it live, so postings added to it are the ones marshalled. The nested
 * EmployeeTimeType is write-only through setters and emits its elements in propOrder.
 */
package TcEmployeeTimes;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The list of time postings in the times file.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "EmployeeTimes")
public class EmployeeTimes {

	/**
	 * Each posting is written as a repeated EmployeeTime element, with no wrapper element around
	 * them.
	 */
	@XmlElement(name = "EmployeeTime")
	protected List<EmployeeTimes.EmployeeTimeType> employeeTime;

	public List<EmployeeTimes.EmployeeTimeType> getEmployeeTime() {
		// Created on first use so the getter never returns null, including after unmarshalling a
		// file that has no EmployeeTime elements.
		if (employeeTime == null) {
			employeeTime = new ArrayList<EmployeeTimes.EmployeeTimeType>();
		}
		return this.employeeTime;
	}

	/**
	 * One posting: the employee's accounting id and class, the pay level, clock in and out, and
	 * the total in milliseconds.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "EmployeeTimeType", propOrder = { "employeeId", "employeeClass", "payLevel", "clockIn", "clockOut", "total" })
	public static class EmployeeTimeType {

		@XmlElement(name = "EmployeeId")
		protected String employeeId;
		@XmlElement(name = "EmployeeClass")
		protected String employeeClass;
		// The 1-based number of a PayType, from 1 to 20.
		@XmlElement(name = "PayLevel")
		protected int payLevel;
		// JAXB maps Calendar to xsd:dateTime by default, so the time-zone offset of each Calendar
		// is written out.
		@XmlElement(name = "ClockIn")
		protected Calendar clockIn;
		@XmlElement(name = "ClockOut")
		protected Calendar clockOut;
		@XmlElement(name = "Total")
		protected long total;

		public void setEmployeeId(String value) {
			this.employeeId = value;
		}

		public void setEmployeeClass(String value) {
			this.employeeClass = value;
		}

		public void setPayLevel(int value) {
			this.payLevel = value;
		}

		public void setClockIn(Calendar value) {
			this.clockIn = value;
		}

		public void setClockOut(Calendar value) {
			this.clockOut = value;
		}

		public void setTotal(long value) {
			this.total = value;
		}
	}
}
