/*
 * Runs a JUnit 3 test that sends one fixed header and one quit-wearer request body, both literal
 * XML strings, to a newly built ABSGenericWebServiceImpl through processRequest and ignores the
 * result, so it fails only if that call throws. readFromFile reads a file as code page 850, but
 * the test builds its input in memory.
 */
package obvatia.webservice.test;

import obvatia.webservice.ABSGenericWebServiceImpl;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import org.apache.commons.io.FileUtils;

public class TestQuitWearer extends TestCase {

    /**
     * Create the test case
     */
    public TestQuitWearer() {
    }

    /**
     * @return the suite of tests being tested
     */
    public static Test suite() {
        return new TestSuite( TestQuitWearer.class );
    }

    protected void setUp() throws Exception {
    }

    /**
     * This is the main entry point for this class
     *
     * @param argv command line parameters
     */
    public static void main( String[] argv ) {

        TestRunner.run( TestQuitWearer.class );
    }   // end main


    /**
     * Reads the whole named file into one string; a missing file ends in an IOException from
     * FileUtils.
     */
    public String readFromFile( String fileName )
            throws FileNotFoundException, IOException {
        File f = new File( fileName );
        return FileUtils.readFileToString( f, "Cp850" );

    }

    public void testQuitWearerRequestMessage (  ) {

        String header = "<ABSServiceHeader xmlns=\"http://obvatia/webservice/generated/xmlbindings/ABSServiceHeader\">\n" +
		"    <messageID xmlns=\"\">ID009</messageID>\n" +
		"    <transactionType xmlns=\"\">Update</transactionType>\n" +
		"    <function xmlns=\"\">QUITWEARER</function>\n" +
		"    <application xmlns=\"\">JUnit Test</application>\n" +
		"    <customer xmlns=\"\">QuickFit</customer>\n" +
		"    <webuser xmlns=\"\">WEBUSER</webuser>\n" +
		"</ABSServiceHeader>\n";

        // Names one wearer by customer and wearer number, gives DateInactive split into fields
        // down to milliseconds, and sets both ReleaseLocker and CancelWorkOrders to the text true.
        String body = "<QuitWearerRequest xmlns=\"http://obvatia/webservice/generated/xmlbindings/QuitWearerRequest\">\n" +
		"<QuitWearer xmlns=\"\">\n" +
		"<customerNumber xmlns=\"\">1967</customerNumber>\n" +
		"<WearerNumber xmlns=\"\">58</WearerNumber>\n" +
		"<DateInactive>\n" +
		"<year>2006</year>\n" +
		"<month>12</month>\n" +
		"<day>12</day>\n" +
		"<hours>1</hours>\n" +
		"<minutes>1</minutes>\n" +
		"<seconds>1</seconds>\n" +
		"<milliseconds>1</milliseconds>\n" +
		"</DateInactive>\n" +
		"<ReleaseLocker>true</ReleaseLocker>\n" +
		"<CancelWorkOrders>true</CancelWorkOrders>\n" +
		"</QuitWearer>\n" + "</QuitWearerRequest>";

        // processRequest takes the header first and the body second; its result is dropped, so the
        // reply is never inspected.
        ABSGenericWebServiceImpl absGenericWebService = new ABSGenericWebServiceImpl(  );

        // test sending message
        absGenericWebService.processRequest( header, body );
    }   // end testQuitWearerRequestMessage


}
