/*
 * JAXB binding for the employee list read from the employees file. Each Employee element becomes
 * an EmployeeType whose fields match its child elements by name. getEmployee creates the list on
 * demand and returns it live. Each employee carries two ids, a name, a class, a manager flag and
 * twenty boolean pay level flags numbered 1 to 20, the same numbers as PayType.
 */
package TcEmployees;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The list of employees in the employees file.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "Employees")
public class Employees {

	/**
	 * Employee elements repeat directly under Employees, with no inner wrapper.
	 */
	@XmlElement(name = "Employee")
	protected List<Employees.EmployeeType> employee;

	public List<Employees.EmployeeType> getEmployee() {
		// When the file has no Employee elements the field stays null. The getter then returns a
		// fresh empty list, so callers can loop over it without a null check.
		if (employee == null) {
			employee = new ArrayList<Employees.EmployeeType>();
		}
		return this.employee;
	}

	/**
	 * One employee: the ids, name and class, whether a manager, and which of the twenty pay types
	 * the employee may use.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "EmployeeType")
	public static class EmployeeType {

		/**
		 * The employee's own id. DataAccess.updateEmployee may overwrite it, because it matches
		 * rows on the accounting id instead.
		 */
		@XmlElement(name = "EmployeeId")
		protected String employeeId;
		/**
		 * The accounting id, which DataAccess.updateEmployee uses to find an existing row before
		 * falling back to an insert.
		 */
		@XmlElement(name = "EmployeeAccountingId")
		protected String employeeAccountingId;
		@XmlElement(name = "EmployeeName")
		protected String employeeName;
		@XmlElement(name = "EmployeeClass")
		protected String employeeClass;
		/**
		 * A primitive, so a missing Manager element unmarshals as false.
		 */
		@XmlElement(name = "Manager")
		protected boolean manager;
		/**
		 * Each pay level is a primitive boolean, so an absent PayLevelN element reads as false. A
		 * file therefore needs to list only the levels that are true, as the test's employeesFile
		 * does.
		 */
		@XmlElement(name = "PayLevel1")
		protected boolean payLevel1;
		@XmlElement(name = "PayLevel2")
		protected boolean payLevel2;
		@XmlElement(name = "PayLevel3")
		protected boolean payLevel3;
		@XmlElement(name = "PayLevel4")
		protected boolean payLevel4;
		@XmlElement(name = "PayLevel5")
		protected boolean payLevel5;
		@XmlElement(name = "PayLevel6")
		protected boolean payLevel6;
		@XmlElement(name = "PayLevel7")
		protected boolean payLevel7;
		@XmlElement(name = "PayLevel8")
		protected boolean payLevel8;
		@XmlElement(name = "PayLevel9")
		protected boolean payLevel9;
		@XmlElement(name = "PayLevel10")
		protected boolean payLevel10;
		@XmlElement(name = "PayLevel11")
		protected boolean payLevel11;
		@XmlElement(name = "PayLevel12")
		protected boolean payLevel12;
		@XmlElement(name = "PayLevel13")
		protected boolean payLevel13;
		@XmlElement(name = "PayLevel14")
		protected boolean payLevel14;
		@XmlElement(name = "PayLevel15")
		protected boolean payLevel15;
		@XmlElement(name = "PayLevel16")
		protected boolean payLevel16;
		@XmlElement(name = "PayLevel17")
		protected boolean payLevel17;
		@XmlElement(name = "PayLevel18")
		protected boolean payLevel18;
		@XmlElement(name = "PayLevel19")
		protected boolean payLevel19;
		@XmlElement(name = "PayLevel20")
		protected boolean payLevel20;

		public String getEmployeeId() {
			return employeeId;
		}

		public void setEmployeeId(String value) {
			this.employeeId = value;
		}

		/**
		 * Returns null when the element was absent from the file.
		 */
		public String getEmployeeAccountingId() {
			return employeeAccountingId;
		}

		public void setEmployeeAccountingId(String value) {
			this.employeeAccountingId = value;
		}

		public String getEmployeeName() {
			return employeeName;
		}

		public void setEmployeeName(String value) {
			this.employeeName = value;
		}

		public String getEmployeeClass() {
			return employeeClass;
		}

		public void setEmployeeClass(String value) {
			this.employeeClass = value;
		}

		/**
		 * Boolean fields use the JavaBeans "is" prefix for their getters.
		 */
		public boolean isManager() {
			return manager;
		}

		public void setManager(boolean value) {
			this.manager = value;
		}

		/**
		 * The getters and setters for levels 1 to 20 all follow one pattern. Code that maps them
		 * to a 0-based array, as DataAccess does with its PayLevel columns, uses index N-1 for
		 * isPayLevelN.
		 */
		public boolean isPayLevel1() {
			return payLevel1;
		}

		public void setPayLevel1(boolean value) {
			this.payLevel1 = value;
		}

		public boolean isPayLevel2() {
			return payLevel2;
		}

		public void setPayLevel2(boolean value) {
			this.payLevel2 = value;
		}

		public boolean isPayLevel3() {
			return payLevel3;
		}

		public void setPayLevel3(boolean value) {
			this.payLevel3 = value;
		}

		public boolean isPayLevel4() {
			return payLevel4;
		}

		public void setPayLevel4(boolean value) {
			this.payLevel4 = value;
		}

		public boolean isPayLevel5() {
			return payLevel5;
		}

		public void setPayLevel5(boolean value) {
			this.payLevel5 = value;
		}

		public boolean isPayLevel6() {
			return payLevel6;
		}

		public void setPayLevel6(boolean value) {
			this.payLevel6 = value;
		}

		public boolean isPayLevel7() {
			return payLevel7;
		}

		public void setPayLevel7(boolean value) {
			this.payLevel7 = value;
		}

		public boolean isPayLevel8() {
			return payLevel8;
		}

		public void setPayLevel8(boolean value) {
			this.payLevel8 = value;
		}

		public boolean isPayLevel9() {
			return payLevel9;
		}

		public void setPayLevel9(boolean value) {
			this.payLevel9 = value;
		}

		public boolean isPayLevel10() {
			return payLevel10;
		}

		public void setPayLevel10(boolean value) {
			this.payLevel10 = value;
		}

		public boolean isPayLevel11() {
			return payLevel11;
		}

		public void setPayLevel11(boolean value) {
			this.payLevel11 = value;
		}

		public boolean isPayLevel12() {
			return payLevel12;
		}

		public void setPayLevel12(boolean value) {
			this.payLevel12 = value;
		}

		public boolean isPayLevel13() {
			return payLevel13;
		}

		public void setPayLevel13(boolean value) {
			this.payLevel13 = value;
		}

		public boolean isPayLevel14() {
			return payLevel14;
		}

		public void setPayLevel14(boolean value) {
			this.payLevel14 = value;
		}

		public boolean isPayLevel15() {
			return payLevel15;
		}

		public void setPayLevel15(boolean value) {
			this.payLevel15 = value;
		}

		public boolean isPayLevel16() {
			return payLevel16;
		}

		public void setPayLevel16(boolean value) {
			this.payLevel16 = value;
		}

		public boolean isPayLevel17() {
			return payLevel17;
		}

		public void setPayLevel17(boolean value) {
			this.payLevel17 = value;
		}

		public boolean isPayLevel18() {
			return payLevel18;
		}

		public void setPayLevel18(boolean value) {
			this.payLevel18 = value;
		}

		public boolean isPayLevel19() {
			return payLevel19;
		}

		public void setPayLevel19(boolean value) {
			this.payLevel19 = value;
		}

		public boolean isPayLevel20() {
			return payLevel20;
		}

		/**
		 * Level 20 is the last one, matching the twenty-entry arrays and the PayLevel1 to
		 * PayLevel20 columns in DataAccess.
		 */
		public void setPayLevel20(boolean value) {
			this.payLevel20 = value;
		}
	}
}
