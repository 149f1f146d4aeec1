/*
 * Runs a remove-transaction request through the generic web service entry point in a single JUnit
 * 3 test. A header naming the REMOVETRANSACTIONREQUEST function and a body carrying a transaction
 * date and an includedelete flag are built as literal XML and handed together to processRequest.
 * suite() and main let the class run on its own under the text runner.
 */
package obvatia.webservice.test;

import obvatia.webservice.ABSGenericWebServiceImpl;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class TestRemoveTransReq extends TestCase {

	/**
	 * @return the suite of tests being tested
	 */
	public static Test suite() {
		return new TestSuite(TestRemoveTransReq.class);
	}

	/**
	 * Left empty, so the test relies on no prepared files or shared state.
	 */
	@Override
	protected void setUp() throws Exception {
	}

	public static void main(String[] args) {
		junit.textui.TestRunner.run(TestRemoveTransReq.class);
	}
	
	public void testRemoveTransactionRequestMessage() {
		// The root is in the header namespace, but each child resets the default namespace with
		// xmlns="" and so sits in no namespace.
		String headerXML = "<ABSServiceHeader xmlns=\"http://obvatia/webservice/generated/xmlbindings/ABSServiceHeader\">\n"+
                          "    <messageID xmlns=\"\">ID009</messageID>\n"+
                          "    <transactionType xmlns=\"\">New</transactionType>\n"+
                          "    <function xmlns=\"\">REMOVETRANSACTIONREQUEST</function>\n"+
                          "    <application xmlns=\"\">JUnit Test</application>\n"+
                          "    <customer xmlns=\"\">SampleCo</customer>\n"+
                          "    <webuser xmlns=\"\">WEBUSER</webuser>\n"+
                          "</ABSServiceHeader>\n";

		
		// The date is split into separate numeric fields from year down to milliseconds;
		// includedelete is sent as the text true.
		String requestBodyXML = "<RemoveTransactionRequest xmlns=\"http://obvatia/webservice/generated/xmlbindings/RemoveTransactionsRequest\">\n"+
									"   <TransactionDate xmlns=\"\">\n"+
									" \t\t<year>2007</year>\n" +
									"\t\t\t<month>8</month>\n" +
									"\t\t\t<day>12</day>\n" +
									"\t\t\t<hours>12</hours>\n" +
									"\t\t\t<minutes>12</minutes>\n" +
									"\t\t\t<seconds>12</seconds>\n" +
									"     <milliseconds>12</milliseconds>\n"+    
								 	"\t\t</TransactionDate>" +
									"\t\t<includedelete xmlns=\"\">true</includedelete>\n" +
		                        "</RemoveTransactionRequest>\n";
		ABSGenericWebServiceImpl absGenericWebServiceImpl = new ABSGenericWebServiceImpl();
	    // No assertion follows, so the test fails only if constructing the service or calling
	    // processRequest throws.
	    absGenericWebServiceImpl.processRequest(headerXML, requestBodyXML);
	}
}
