/*
 * Stand-in for the accounting package, another program that can't be had. It watches the
 * request folder once a second. For an ApRequest.xml asking EXPORT_EMPLOYEES it writes
 * TcEmployees.xml from its own records file (see accounting-records.txt) through the TcEmployees
 * classes; any other request it prints. Either way it then removes the request.
 *
 * java -cp target/app/TimeClockOffice.jar AccountingStandIn <request folder> <records file>
 */
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;

import TcEmployees.Employees;
import TcEmployees.ObjectFactory;
import TcEmployees.PrEmployees;

public class AccountingStandIn {

	public static void main(String[] args) throws Exception {
		File folder = new File(args[0]);
		File records = new File(args[1]);
		File requestFile = new File(folder, "ApRequest.xml");
		System.out.println("Accounting stand-in watching " + requestFile);
		while (true) {
			if (requestFile.exists()) {
				ApRequest.Request request = (ApRequest.Request) JAXBContext.newInstance("ApRequest").createUnmarshaller().unmarshal(requestFile);
				if ("EXPORT_EMPLOYEES".equals(request.getAction())) {
					exportEmployees(records, new File(folder, "TcEmployees.xml"));
					System.out.println("Employees written to " + folder);
				} else {
					System.out.println("Request not handled here: " + request.getAction());
				}
				requestFile.delete();
			}
			Thread.sleep(1000);
		}
	}

	static void exportEmployees(File records, File target) throws Exception {
		ObjectFactory factory = new ObjectFactory();
		PrEmployees prEmployees = factory.createPrEmployees();
		Employees employees = factory.createEmployees();
		prEmployees.setEmployees(employees);
		BufferedReader reader = new BufferedReader(new FileReader(records));
		String line;
		while ((line = reader.readLine()) != null) {
			if (line.trim().length() == 0 || line.startsWith("#")) {
				continue;
			}
			String[] part = line.split("\\|");
			if (part[0].equals("PayTypes")) {
				String payTypes = "";
				for (int i = 1; i < part.length; i++) {
					payTypes += "<PayType>" + part[i] + "</PayType>";
				}
				prEmployees.setPayTypes(payTypes);
				continue;
			}
			Employees.EmployeeType employee = factory.createEmployeesEmployeeType();
			employee.setEmployeeId(part[0]);
			employee.setEmployeeAccountingId(part[1]);
			employee.setEmployeeName(part[2]);
			employee.setEmployeeClass(part[3]);
			employee.setManager(part[4].equalsIgnoreCase("Y"));
			for (String level : part[5].split(",")) {
				Employees.EmployeeType.class.getMethod("setPayLevel" + level.trim(), boolean.class).invoke(employee, true);
			}
			employees.getEmployee().add(employee);
		}
		reader.close();
		File temporary = new File(target.getPath() + ".tmp");
		Marshaller marshaller = JAXBContext.newInstance("TcEmployees").createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
		marshaller.marshal(prEmployees, temporary);
		temporary.renameTo(target);
	}
}
