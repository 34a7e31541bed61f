/*
 * Root element PrEmployees read from the employees file. Employees comes first, then PayTypes.
 * PayTypes is a single text element whose content is itself escaped PayType markup. JAXB unescapes
 * it, so getPayTypes returns the PayType tags as plain text for the caller to parse.
 */
package TcEmployees;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * The employees file: the employees, and the pay type names as escaped PayType elements, for
 * example "&lt;PayType&gt;Regular&lt;/PayType&gt;&lt;PayType&gt;Empty&lt;/PayType&gt;".
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "employees", "payTypes" })
@XmlRootElement(name = "PrEmployees")
public class PrEmployees {

	@XmlElement(name = "Employees")
	protected Employees employees;
	// Null when the file has no PayTypes element.
	@XmlElement(name = "PayTypes")
	protected String payTypes;

	public Employees getEmployees() {
		return employees;
	}

	public void setEmployees(Employees value) {
		this.employees = value;
	}

	public String getPayTypes() {
		return payTypes;
	}

	public void setPayTypes(String value) {
		this.payTypes = value;
	}
}
