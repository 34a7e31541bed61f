package ApRequest;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Lets JAXBContext.newInstance("ApRequest") find the request sent to the accounting package.
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * JAXB creates each Request it reads through this factory method.
	 */
	public Request createRequest() {
		return new Request();
	}
}
