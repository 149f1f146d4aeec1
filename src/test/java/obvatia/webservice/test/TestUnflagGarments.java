/*
 * Runs an unflag-garments request through the generic web service entry point in a single JUnit 3
 * test. The header names the UNFLAGGARMENTS function. The body identifies one unique item by
 * business unit code and item ID code and gives a flag code. Both are passed as literal XML
 * strings to processRequest.
 */
package obvatia.webservice.test;

import obvatia.webservice.ABSGenericWebServiceImpl;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class TestUnflagGarments extends TestCase {

	/**
	 * @return the suite of tests being tested
	 */
	public static Test suite() {
		return new TestSuite(TestUnflagGarments.class);
	}

	@Override
	protected void setUp() throws Exception {
	}

	public static void main(String[] args) {
		junit.textui.TestRunner.run(TestUnflagGarments.class);
	}
	
	public void testUnflagGarmentsRequestMessage() {
		String headerXML = "<ABSServiceHeader xmlns=\"http://obvatia/webservice/generated/xmlbindings/ABSServiceHeader\">\n"+
                          "    <messageID xmlns=\"\">ID009</messageID>\n"+
                          "    <transactionType xmlns=\"\">New</transactionType>\n"+
                          "    <function xmlns=\"\">UNFLAGGARMENTS</function>\n"+
                          "    <application xmlns=\"\">JUnit Test</application>\n"+
                          "    <customer xmlns=\"\">SampleCo</customer>\n"+
                          "    <webuser xmlns=\"\">WEBUSER</webuser>\n"+
                          "</ABSServiceHeader>\n";
		// xmlns="" on UnflagGarments takes it out of the request namespace. The unprefixed
		// elements nested inside inherit that empty default, so UniqueItem, its codes and FlagCode
		// are in no namespace too.
		String requestBodyXML = "<UnflagGarmentsRequest xmlns=\"http://obvatia/webservice/generated/xmlbindings/UnflagGarmentsRequest\">\n"+
                                "  <UnflagGarments xmlns=\"\">\n"+
                                "    <UniqueItem>\n"+
                                "      <BusinessUnitCode>1</BusinessUnitCode>\n"+
								"      <UniqueItemIDCode>70007340</UniqueItemIDCode>\n"+
								"    </UniqueItem>\n"+
								"    <FlagCode>20</FlagCode>\n"+
                                "  </UnflagGarments>\n"+
                                "</UnflagGarmentsRequest>\n";
	
		ABSGenericWebServiceImpl absGenericWebServiceImpl = new ABSGenericWebServiceImpl();
	    // Nothing is asserted afterwards; the test fails only when construction or processRequest
	    // throws.
	    absGenericWebServiceImpl.processRequest(headerXML, requestBodyXML);
	}
}
