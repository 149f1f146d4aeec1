/*
 * Runs a JUnit 3 test that builds a service header and an inventory-increase request body as
 * literal XML strings, hands both to a newly built ABSGenericWebServiceImpl through
 * processRequest, and feeds the returned string to a default DOM parser. No field of the reply is
 * compared against an expected value, so any exception from the call, from getReturnValue or from
 * the parse is what ends the test. The class can be run from main through the text runner or
 * collected through suite.
 */
package obvatia.webservice.test;

import obvatia.webservice.ABSGenericWebServiceImpl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import org.apache.commons.io.FileUtils;
import org.xml.sax.InputSource;

/**
 * Sends one fixed INCREASEWEARERINVENTORY header and body through the generic service. The test
 * passes when the call throws nothing and the body that comes back is well-formed XML.
 */
public class TestIncreaseWearerInventory extends TestCase {

    /**
     * Create the test case
     */
    public TestIncreaseWearerInventory() {
    }

    /**
     * @return the suite of tests being tested
     */
    public static Test suite() {
        // Collects every public no-argument method whose name starts with test, which here is only
        // testIncreaseWearerInventoryRequestMessage.
        return new TestSuite( TestIncreaseWearerInventory.class );
    }

    /**
     * Runs before each test and prepares nothing, so the test relies on no files or fixtures made
     * here.
     */
    protected void setUp() throws Exception {
    }

    /**
     * This is the main entry point for this class
     *
     * @param argv command line parameters
     */
    public static void main( String[] argv ) {

        // Runs the suite through the console runner, which prints the results to standard output.
        TestRunner.run( TestIncreaseWearerInventory.class );
    }   // end main


    /**
     * Returns the whole file decoded as code page 850; a missing file ends in an IOException from
     * FileUtils rather than a null return.
     */
    public String readFromFile( String fileName )
            throws FileNotFoundException, IOException {
        File f = new File( fileName );
        return FileUtils.readFileToString( f, "Cp850" );

    }


    /**
     * The throws Exception clause lets a processing or parse failure propagate to JUnit, where it
     * is reported as an error rather than as a failed assertion.
     */
    public void testIncreaseWearerInventoryRequestMessage (  ) throws Exception {

        // Only the root element is in the header namespace, because each child resets the default
        // namespace with xmlns="" and is therefore unqualified.
        String header = "<ABSServiceHeader xmlns=\"http://obvatia/webservice/generated/xmlbindings/ABSServiceHeader\">\n" +
                "    <messageID xmlns=\"\">ID009</messageID>\n" +
                "    <transactionType xmlns=\"\">New</transactionType>\n" +
                "    <function xmlns=\"\">INCREASEWEARERINVENTORY</function>\n" +
                "    <application xmlns=\"\">JUnit Test</application>\n" +
                "    <customer xmlns=\"\">QuickFit</customer>\n" +
                "    <webuser xmlns=\"\">WEBUSER</webuser>\n" +
                "</ABSServiceHeader>\n";

        // One WearerEmployment carries both a WearerInventory and a WorkOrderRequest, and
        // DateNeeded is split into separate fields from year down to milliseconds; the mixed tab
        // and space indentation is only whitespace between elements.
        String body = "<IncreaseWearerInventoryRequest xmlns=\"http://obvatia/webservice/generated/xmlbindings/IncreaseWearerInventoryRequest\">\n" +
                "<WearerEmployment xmlns=\"\">\n" +
                "    <customerNumber>715020</customerNumber>\n" +
                "    <WearerNumber>22279</WearerNumber>\n" +
                "    <SequenceNumber>1</SequenceNumber>\n" +
                "    <WearerInventory>\n" +
                "      <ProductCode>399901</ProductCode>\n" +
                "      <SizeCode>-</SizeCode>\n" +
                "      <MaxInventory>11</MaxInventory>\n" +
                "      <ChangesPerWeek>1</ChangesPerWeek>\n" + "    </WearerInventory>\n" +
                "\t\t <WorkOrderRequest>\n" +
	        "      <DateNeeded>\n" +
	        "        <year>2001</year>\n" +
	        "        <month>1</month>\n" +
	        "        <day>1</day>\n" +
	        "        <hours>1</hours>\n" +
	        "        <minutes>1</minutes>\n" +
	        "        <seconds>1</seconds>\n" +
	        "        <milliseconds>1</milliseconds>\n" +
	        "      </DateNeeded>\n" +
	        "      <ReasonCode>ZZZZZZ</ReasonCode>\n" +
	        "      <ReferenceNumber>1967</ReferenceNumber>\n" +
	        "      <CustomerOwned>false</CustomerOwned>\n" +
	        "      <AllowPhasedDelivery>false</AllowPhasedDelivery>\n" +
	        "      <Remark>good remark for workOrderRequest !!!</Remark>\n" +
	        "    </WorkOrderRequest>\n" +
                "  </WearerEmployment>\n" +
                "</IncreaseWearerInventoryRequest>\n";

        // Header goes first and body second in processRequest; getReturnValue on the result
        // supplies the parsed string, and a null value would make the StringReader constructor
        // throw NullPointerException, failing the test.
        ABSGenericWebServiceImpl absGenericWebService = new ABSGenericWebServiceImpl(  );

        // test sending message
        String returnValue = absGenericWebService.processRequest( header, body ).getReturnValue(  );

        // the body that comes back parses as XML
        DocumentBuilderFactory.newInstance(  ).newDocumentBuilder(  ).parse( new InputSource( new StringReader( returnValue ) ) );
    }


}
