/*
 * Root element PrEmployeeTimes, which wraps one EmployeeTimes. It has only a setter, so it is
 * built and marshalled, never read back.
 */
package TcEmployeeTimes;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The times file: the time postings sent to accounting.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "")
@XmlRootElement(name = "PrEmployeeTimes")
public class PrEmployeeTimes {

	/**
	 * Left null until setEmployeeTimes is called.
	 */
	@XmlElement(name = "EmployeeTimes")
	protected EmployeeTimes employeeTimes;

	public void setEmployeeTimes(EmployeeTimes value) {
		this.employeeTimes = value;
	}
}
