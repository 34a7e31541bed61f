package TcEmployees;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Lets JAXBContext.newInstance("TcEmployees") find the employees file that the accounting
 * package writes, TcEmployees.xml.
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * JAXB creates the root and each nested type through these methods when it reads the file.
	 */
	public PrEmployees createPrEmployees() {
		return new PrEmployees();
	}

	public Employees createEmployees() {
		return new Employees();
	}

	public Employees.EmployeeType createEmployeesEmployeeType() {
		return new Employees.EmployeeType();
	}
}
