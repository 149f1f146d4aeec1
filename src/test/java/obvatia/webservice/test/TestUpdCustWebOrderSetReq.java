/*
 * Runs an update of a customer's web ordering settings through the generic web service entry point
 * in a single JUnit 3 test. The header names the UPDATECUSTOMERWEBORDERSETTINGSREQUEST function.
 * The body gives a customer number and two boolean settings, garment ordering off and linen
 * ordering on. Both strings go to processRequest in one call.
 */
package obvatia.webservice.test;

import obvatia.webservice.ABSGenericWebServiceImpl;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class TestUpdCustWebOrderSetReq extends TestCase {

	/**
	 * @return the suite of tests being tested
	 */
	public static Test suite() {
		return new TestSuite(TestUpdCustWebOrderSetReq.class);
	}

	/**
	 * Empty, so each run starts without any prepared state.
	 */
	@Override
	protected void setUp() throws Exception {
	}

	public static void main(String[] args) {
		junit.textui.TestRunner.run(TestUpdCustWebOrderSetReq.class);
	}
	
	public void testUpdateCustomerWebOrderSettingsRequestMessage() {
		String headerXML = "<ABSServiceHeader xmlns=\"http://obvatia/webservice/generated/xmlbindings/ABSServiceHeader\">\n"+
                          "    <messageID xmlns=\"\">ID009</messageID>\n"+
                          "    <transactionType xmlns=\"\">New</transactionType>\n"+
                          "    <function xmlns=\"\">UPDATECUSTOMERWEBORDERSETTINGSREQUEST</function>\n"+
                          "    <application xmlns=\"\">JUnit Test</application>\n"+
                          "    <customer xmlns=\"\">SampleCo</customer>\n"+
                          "    <webuser xmlns=\"\">WEBUSER</webuser>\n"+
                          "</ABSServiceHeader>\n";
		// Each child element resets the default namespace with xmlns="" while the root stays in
		// the request namespace. The booleans are sent as the literal texts false and true.
		String requestBodyXML = "<UpdateCustomerWebOrderSettingsRequest xmlns=\"http://obvatia/webservice/generated/xmlbindings/UpdateCustomerWebOrderSettingsRequest\">\n"+
                                "  <customernumber xmlns=\"\">715020</customernumber>\n"+
								"\t <webgarmentordering xmlns=\"\">false</webgarmentordering>\n"+
                                "  <weblinenordering xmlns=\"\">true</weblinenordering>\n"+
                               "</UpdateCustomerWebOrderSettingsRequest>\n";
		ABSGenericWebServiceImpl absGenericWebServiceImpl = new ABSGenericWebServiceImpl();
	    // The test asserts nothing about the result; it fails only if the call throws.
	    absGenericWebServiceImpl.processRequest(headerXML, requestBodyXML);
	}
}
