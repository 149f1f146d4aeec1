/*
 * Sends one route upload to the service and checks that the route comes back intact. The test
 * builds a header and a PDARouteDataUSUpload request body, with the route carried as escaped text
 * inside Route, and passes both to ABSGenericWebServiceImpl.processRequest. It parses the returned
 * string as XML, wraps the Route text in a new root, parses it again and checks the route ID.
 * suite and main resolve this class lazily through classForName and cache it in a static field;
 * readFromFile is a helper for loading text files.
 */
package obvatia.webservice.test;

import obvatia.webservice.ABSGenericWebServiceImpl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import org.apache.commons.io.FileUtils;
import org.xml.sax.InputSource;

public class TestUploadRouteUS extends TestCase {
    /**
     * On the first call the class is looked up by name and stored in testUploadRouteUSClass; later
     * calls reuse the stored object. TestSuite then collects the public test methods from it.
     */
    public static Test suite() {
	return new TestSuite(testUploadRouteUSClass == null
	    ? (testUploadRouteUSClass
	    		= classForName("obvatia.webservice.test.TestUploadRouteUS")) : 
	    testUploadRouteUSClass);
    }

    public TestUploadRouteUS() {
    }

    /**
     * Has nothing to prepare, because the test method builds its own service instance and inputs.
     */
    protected void setUp() throws Exception {
    }

    /**
     * Runs the whole class in the console runner, using the same lazy class lookup as suite.
     */
    public static void main(String[] args) {
	TestRunner.run(testUploadRouteUSClass == null
	    ? (testUploadRouteUSClass
	    		= classForName("obvatia.webservice.test.TestUploadRouteUS")) :
		testUploadRouteUSClass);
    }
    
    /**
     * Reads the whole file in one call, decoding it with the Cp850 charset. A missing or
     * unreadable file surfaces as an IOException rather than an empty string.
     */
    public String readFromFile(String fileName) 
	    throws FileNotFoundException, IOException {
		File f = new File(fileName);
		return FileUtils.readFileToString(f, "Cp850");
	}
    
    public void testUploadRouteUSRequestMessage() throws Exception {
        // The root element is in the header namespace, but each child declares xmlns="" so that it
        // sits in no namespace.
        String header = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?><ABSServiceHeader xmlns=\"http://obvatia/webservice/generated/xmlbindings/ABSServiceHeader\">\n" +
		"    <messageID xmlns=\"\">ID009</messageID>\n" +
		"    <transactionType xmlns=\"\">New</transactionType>\n" +
		"    <function xmlns=\"\">PDAROUTEDATAUSUPLOAD</function>\n" +
		"    <application xmlns=\"\">JUnit Test</application>\n" +
		"    <customer xmlns=\"\">QuickFit</customer>\n" +
		"    <webuser xmlns=\"\">WEBUSER</webuser>\n" +
		"</ABSServiceHeader>\n";

    	// Holds sibling elements with no enclosing root, so it is not a document by itself. Its ID
    	// of 8848 matches the RouteID in the body and the value the assertion expects.
    	String route = "  <ID>8848</ID>\n" +
		"  <Date>20071001</Date>\n" +
		"  <RouteNumber>55</RouteNumber>\n" +
		"  <RouteDescription>55</RouteDescription>\n" +
		"  <PrebilledAmountCharge>521771.40</PrebilledAmountCharge>\n" +
		"  <PrebilledAmountCOD>120.00</PrebilledAmountCOD>\n" +
		"  <PlusAdjustmentsCharge>0.00</PlusAdjustmentsCharge>\n" +
		"  <PlusAdjustmentsCOD>0.00</PlusAdjustmentsCOD>\n" +
		"  <MinusAdjustmentsCharge>0.00</MinusAdjustmentsCharge>\n" +
		"  <MinusAdjustmentsCOD>0.00</MinusAdjustmentsCOD>\n" +
		"  <TotalUndeliveredCharge>0.00</TotalUndeliveredCharge>\n" +
		"  <TotalUndeliveredCOD>0.00</TotalUndeliveredCOD>\n" +
		"  <PayThisAmountCharge>521771.40</PayThisAmountCharge>\n" +
		"  <PayThisAmountCOD>120.00</PayThisAmountCOD>\n" +
		"  <TotalCollectionsCharge>0.00</TotalCollectionsCharge>\n" +
		"  <TotalCollectionsCOD>0.00</TotalCollectionsCOD>\n" +
		"  <VoucherAmount>0.00</VoucherAmount>\n" +
		"  <StartTime>12:24</StartTime>\n" +
		"  <EndTime>00:00</EndTime>\n" +
		"  <StartMileage>2.0</StartMileage>\n" +
		"  <EndMileage>0.0</EndMileage>\n" +
		"  <TotalStops>12</TotalStops>\n" +
		"  <SettledStops>0</SettledStops>\n" +
		"  <SafetyRemarks></SafetyRemarks>\n" +
		"  <Stops>\n" +
		"    <Stop>\n" +
		"      <StopID>23583</StopID>\n" +
		"      <StopNumber>0</StopNumber>\n" +
		"      <CustID>5226</CustID>\n" +
		"      <CustomerNumber>311</CustomerNumber>\n" +
		"      <CustomerName>311</CustomerName>\n" +
		"      <CustomerAddress1>12</CustomerAddress1>\n" +
		"      <CustomerAddress2></CustomerAddress2>\n" +
		"      <CustomerCity>1</CustomerCity>\n" +
		"      <CustomerState>1</CustomerState>\n" +
		"      <CustomerZipcode>1</CustomerZipcode>\n" +
		"      <ContactPersonName></ContactPersonName>\n" +
		"      <ContactPersonPhone></ContactPersonPhone>\n" +
		"      <ContactPersonMobile></ContactPersonMobile>\n" +
		"      <DeliveryInstructions>comment</DeliveryInstructions>\n" +
		"      <DrivingInstructions></DrivingInstructions>\n" +
		"      <UndeliverReasonCode></UndeliverReasonCode>\n" +
		"      <ArrivalTime>00:00</ArrivalTime>\n" +
		"      <DepartureTime>00:00</DepartureTime>\n" +
		"      <TravelMinutes>0</TravelMinutes>\n" +
		"      <VisitMinutes>0</VisitMinutes>\n" +
		"      <PayTotal>0.00</PayTotal>\n" +
		"      <TotalCashCollected>0.00</TotalCashCollected>\n" +
		"      <SatisfactionSurvey>Y</SatisfactionSurvey>\n" +
		"      <SignatureRequired>Y</SignatureRequired>\n" +
		"      <AgingCurrent>264793.85</AgingCurrent>\n" +
		"      <Aging30>0.00</Aging30>\n" +
		"      <Aging60>0.00</Aging60>\n" +
		"      <Aging90>6797603.75</Aging90>\n" +
		"      <OpenCredit>0.00</OpenCredit>\n" +
		"      <LastPaymentDate></LastPaymentDate>\n" +
		"      <LastPaymentNumber></LastPaymentNumber>\n" +
		"      <LastPaymentAmount>0.00</LastPaymentAmount>\n" +
		"      <LockerManagement>N</LockerManagement>\n" +
		"      <ContactPersons>\n" +
		"        <ContactPerson>\n" +
		"          <Number>1</Number>\n" +
		"          <Name>siasasenumeapersoanadecontactW</Name>\n" +
		"          <Function>functia liniuta</Function>\n" +
		"        </ContactPerson>\n" +
		"      </ContactPersons>\n" +
		"      <Calls>\n" +
		"      </Calls>\n" +
		"      <SignedInvoices>0</SignedInvoices>\n" +
		"      <Invoices>\n" +
		"      </Invoices>\n" +
		"    </Stop>\n" +
		"  </Stops>\n";
    	
    	// Each angle bracket becomes the entity &lt; or &gt;, so the route reaches the Route
    	// element as escaped character data rather than nested elements. The two passes can run in
    	// either order, since neither replacement adds a bracket.
    	route = route.replaceAll("<", "&lt;");
    	route = route.replaceAll(">", "&gt;");

    	// The whitespace-only sections are sent as present but empty. The spaces between some
    	// elements become whitespace text nodes and carry no data.
    	String body =
		"<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>" +
		"<PDARouteDataUSUploadRequest  " +
		"xmlns=\"http://obvatia/webservice/generated/xmlbindings/PDARouteDataUSUploadRequest\">" +
  	
		"<PDARouteDataUSUpload xmlns=\"\">" +
		"<PlantCode>1</PlantCode><PDACode>1</PDACode>" +
		"<RouteID>8848</RouteID> " +
		"<Route>" + route + "</Route> " +
		"<Invoices> </Invoices>" +
		"<SafetyChecks> </SafetyChecks>" +
		"<GarmentFlags></GarmentFlags>" +
		"<GarmentsToReplace> </GarmentsToReplace>" +
		"<InventoryTransactions> </InventoryTransactions>" +
		"<ContactCalls> </ContactCalls>" +
		"<Signatures> </Signatures>" +
		"</PDARouteDataUSUpload> " +
		"</PDARouteDataUSUploadRequest>";


    	// The route in the body that comes back, once unescaped, must be a document of its own.
    	ABSGenericWebServiceImpl nws = new ABSGenericWebServiceImpl();
    	// If the returned XML has no Route element, item(0) on the next lines yields null, and
    	// getTextContent then throws a NullPointerException, which fails the test.
    	String returnValue = nws.processRequest(header, body).getReturnValue();
    	DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
    	// getTextContent resolves the entities, so escaped text such as
    	// "&lt;ID&gt;8848&lt;/ID&gt;" comes out as the markup "<ID>8848</ID>".
    	String sentRoute = builder.parse(new InputSource(new StringReader(returnValue)))
    			.getElementsByTagName("Route").item(0).getTextContent();
    	// The route fragment has many top-level siblings, so it needs a single wrapping root
    	// before it can parse. The same builder is reused for the second parse. ID is the only
    	// element with exactly that name in the route (StopID and CustID differ), so item(0) is
    	// the route's own ID.
    	assertEquals("8848", builder.parse(new InputSource(new StringReader("<Route>" + sentRoute + "</Route>")))
    			.getElementsByTagName("ID").item(0).getTextContent());
    }

    /** Cached class object of this test, resolved lazily. */
    static Class testUploadRouteUSClass;

    /**
     * Turns the checked ClassNotFoundException into an Error. This lets suite and main call it
     * without a throws clause or a try block.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
