/*
 * Calls the processRequest operation of a locally hosted SOAP service once through a typed port
 * proxy and prints what comes back. The main method loads the WSDL from the fixed URL, creates the
 * service for the urn:ABS service name, asks it for a proxy implementing ABSGenericWebServiceIF
 * and sends the same literal string as both header and body. A SOAP fault is unpacked into its
 * code, actor, string and each detail entry on standard output; any other failure only prints its
 * stack trace.
 */
import obvatia.webservice.ABSGenericWebServiceIF;

import java.net.URL;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceFactory;
import javax.xml.rpc.soap.SOAPFaultException;
import javax.xml.soap.DetailEntry;

public class ProxyClient {
	public static String NS_XSD = "http://www.w3.org/2001/XMLSchema";

	public static QName QNAME_TYPE_STRING = new QName(NS_XSD, "string");

	public static void main(String[] args) {
		try {
			String urlString = "http://localhost:8080/absgenericwebservice/ABSGenericWebService?WSDL";
			String nameSpaceUri = "urn:ABS";
			String serviceName = "ABSGenericWebService";
			String portName = "ABSGenericWebServiceIFPort";
			System.out.println("UrlString = " + urlString);
			URL wsdlUrl = new URL(urlString);

			ServiceFactory serviceFactory = ServiceFactory.newInstance();
			Service service = serviceFactory.createService(wsdlUrl, new QName(nameSpaceUri, serviceName));

			// The port QName must name a port in the urn:ABS namespace of the WSDL, otherwise
			// getPort fails and the general catch below prints the trace.
			ABSGenericWebServiceIF myProxy = (ABSGenericWebServiceIF) service.getPort(new QName(nameSpaceUri, portName),
					ABSGenericWebServiceIF.class);

			System.out.println(myProxy.processRequest("<Buzz>", "<Buzz>"));

		} catch (SOAPFaultException ex) {
			ex.printStackTrace();

			System.out.println("[Client] Fault Code : " + ex.getFaultCode());
			System.out.println("[Client] Fault Actor : " + ex.getFaultActor());
			System.out.println("[Client] Fault String : " + ex.getFaultString());
			// Detail is optional in a SOAP fault, so its entries are read only when one was sent.
			if (ex.getDetail() != null) {
				Iterator entries = ex.getDetail().getDetailEntries();
				while (entries.hasNext()) {
					DetailEntry newEntry = (DetailEntry) entries.next();
					String value = newEntry.getValue();
					System.out.println("[Client] Detail entry = " + value);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private static void printCalls(Call[] calls) {
		// Each Call is described and then invoked with the same fixed pair of strings; an
		// exception from one call is printed and the loop goes on to the next.
		for (int i = 0; i < calls.length; i++) {
			Call call = calls[i];
			System.out.println("    + Operation :" + call.getOperationName());

			if (call.getReturnType() != null)
				System.out.println("      + Return Type:" + call.getReturnType());

			// calling the WS (checking if it's correctly mapped)
			try {
				String[] params = { "12", "1212" };
				call.invoke(params);
				System.out.println("@@@OK");
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
