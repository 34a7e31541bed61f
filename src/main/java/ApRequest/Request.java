package ApRequest;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;

/**
 * A request to the accounting package, written to ApRequest.xml in the request folder: the
 * action asked for (EXPORT_EMPLOYEES, IMPORT_EMPLOYEE_TIMES), who asks, and for an import the
 * data file to read.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "", propOrder = { "version", "serialNumber", "action", "site", "dataFilePath" })
@XmlRootElement(name = "Request")
public class Request {

	// JAXB writes the elements in propOrder order, Version first and DataFilePath last. A field
	// left null is left out of the XML, so an export request can go without DataFilePath.
	@XmlElement(name = "Version")
	protected String version;
	@XmlElement(name = "SerialNumber")
	protected String serialNumber;
	@XmlElement(name = "Action")
	protected String action;
	@XmlElement(name = "Site")
	protected String site;
	@XmlElement(name = "DataFilePath")
	protected String dataFilePath;

	// Only the action is read back. JAXB reaches every other field directly through FIELD access,
	// so the rest need only setters.
	public String getAction() {
		return action;
	}

	public void setVersion(String value) {
		this.version = value;
	}

	public void setSerialNumber(String value) {
		this.serialNumber = value;
	}

	public void setAction(String value) {
		this.action = value;
	}

	public void setSite(String value) {
		this.site = value;
	}

	public void setDataFilePath(String value) {
		this.dataFilePath = value;
	}
}
