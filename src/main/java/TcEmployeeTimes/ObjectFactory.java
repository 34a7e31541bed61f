package TcEmployeeTimes;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Lets JAXBContext.newInstance("TcEmployeeTimes") find the times file sent to the accounting
 * package, TcTimes.xml.
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * JAXB needs a factory method for the root and for each nested type it may create.
	 */
	public PrEmployeeTimes createPrEmployeeTimes() {
		return new PrEmployeeTimes();
	}

	public EmployeeTimes createEmployeeTimes() {
		return new EmployeeTimes();
	}

	public EmployeeTimes.EmployeeTimeType createEmployeeTimesEmployeeTimeType() {
		return new EmployeeTimes.EmployeeTimeType();
	}
}
