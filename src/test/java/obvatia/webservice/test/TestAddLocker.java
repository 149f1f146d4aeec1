/*
 * Builds an AddLocker request as two XML strings, a service header and a body, and passes them to
 * ABSGenericWebServiceImpl.processRequest, printing the ProcessResult it returns. The test makes
 * no assertions, so it fails only if the call throws.
 */
package obvatia.webservice.test;

import obvatia.webservice.ABSGenericWebServiceImpl;
import obvatia.webservice.interaction.ProcessResult;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * A test class for AddLocker service
 */
public class TestAddLocker extends TestCase {

public static Test suite() {
	return new TestSuite(TestAddLocker.class);
}

protected void setUp() throws Exception {
}

public static void main(String[] args) {
	TestRunner.run(TestAddLocker.class);
}

public void testAddLockerRequestMessage()
{
		// Only the root element is in the header binding namespace; each child declares xmlns=""
		// so it stays unqualified.
		String header = 
		    "<ABSServiceHeader xmlns=\"http://obvatia/webservice/generated/xmlbindings/ABSServiceHeader\">\n"+
		    "    <messageID xmlns=\"\">ID009</messageID>\n"+
		    "    <transactionType xmlns=\"\">New</transactionType>\n"+
		    "    <function xmlns=\"\">ADDLOCKER</function>\n"+
		    "    <application xmlns=\"\">JUnit Test</application>\n"+
		    "    <customer xmlns=\"\">QuickFit</customer>\n"+
		    "    <webuser xmlns=\"\">WEBUSER</webuser>\n"+
		    "</ABSServiceHeader>\n";
	
		// Several element lines lack a trailing newline, so some elements share one text line;
		// only whitespace between tags differs, and the XML stays well formed.
		String body = 
			"<AddLockerRequest xmlns=\"http://obvatia/webservice/generated/xmlbindings/AddLockerRequest\">\n"+
			
			 "  <Locker xmlns=\"\">\n"+
			"\t\t<customerNumber>1967</customerNumber>\n"+
			"\t\t<Locker>171</Locker>"+
			"\t\t<DeliveryPointCode>1_1967</DeliveryPointCode>"+
			"   <Remark>remarca 2121</Remark>"+
			"   <Active>true</Active>"+
			" </Locker>\n"+
			
			"</AddLockerRequest>\n";
		
		ABSGenericWebServiceImpl implementation = new ABSGenericWebServiceImpl();
		// The result is printed through toString and never checked.
		ProcessResult response = implementation.processRequest(header,body);
		System.out.println(response.toString());
}
}
