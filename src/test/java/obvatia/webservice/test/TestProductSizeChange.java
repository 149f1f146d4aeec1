/*
 * Runs a JUnit 3 test that sends one fixed header and one product-size-change request body, both
 * written as literal XML strings, to a newly built ABSGenericWebServiceImpl through
 * processRequest. The returned result is thrown away, so the test can only fail when building the
 * service or processing the request throws; nothing in the reply is checked. main runs the same
 * suite through the text runner.
 */
package obvatia.webservice.test;

import obvatia.webservice.ABSGenericWebServiceImpl;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * Holds no fields, so the only state in play is the strings and the service object built inside
 * the test method.
 */
public class TestProductSizeChange extends TestCase {

    /**
     * Create the test case
     */
    public TestProductSizeChange() {
    }

    /**
     * @return the suite of tests being tested
     */
    public static Test suite() {
        // Gathers the public test-prefixed methods, here only testProductSizeChangeRequestMessage.
        return new TestSuite( TestProductSizeChange.class );
    }

    /**
     * Prepares nothing before the test, which builds all of its input in memory.
     */
    protected void setUp() throws Exception {
    }

    /**
     * This is the main entry point for this class
     *
     * @param argv command line parameters
     */
    public static void main( String[] argv ) {

        TestRunner.run( TestProductSizeChange.class );
    }   // end main


    /**
     * The method has no throws clause, which compiles only because the constructor and
     * processRequest throw no checked exceptions; any runtime exception they throw is reported by
     * JUnit as an error.
     */
    public void testProductSizeChangeRequestMessage (  ) {

        // Each child element clears the default namespace with xmlns="", so only the root
        // ABSServiceHeader element is namespace-qualified.
        String header = "<ABSServiceHeader xmlns=\"http://obvatia/webservice/generated/xmlbindings/ABSServiceHeader\">\n" +
                "    <messageID xmlns=\"\">ID009</messageID>\n" +
                "    <transactionType xmlns=\"\">New</transactionType>\n" +
                "    <function xmlns=\"\">PRODUCTSIZECHAGE</function>\n" +
                "    <application xmlns=\"\">JUnit Test</application>\n" +
                "    <customer xmlns=\"\">QuickFit</customer>\n" +
                "    <webuser xmlns=\"\">WEBUSER</webuser>\n" +
                "</ABSServiceHeader>\n";

        // Describes one change from an existing product and size code to a new product and size
        // code for a single wearer employment, with its activation date, inventory settings and
        // one modification, followed by a work order request. EmblemTemplate, SpecialGrade,
        // SeasonCode and Remark are sent as empty elements rather than left out, so they are
        // present in the XML with no text.
        String body = "<ProductSizeChangeRequest xmlns=\"http://obvatia/webservice/generated/xmlbindings/ProductSizeChangeRequest\">\n" +
                "<WearerEmployment xmlns=\"\">\n" +
                " \t <customerNumber>311</customerNumber>\n" +
                "    <WearerNumber>1</WearerNumber>\n" +
                "    <SequenceNumber>1</SequenceNumber>\n" +
                "    <ProductSizeChange>\n" +
                "      <ProductCode>114457</ProductCode>\n" +
                "      <SizeCode>-</SizeCode>\n" +
                "      <NewProductCode>002999</NewProductCode>\n" +
                "      <NewSizeCode>M</NewSizeCode>\n" +
                "      <DateActive>\n" +
                "        <year>2006</year>\n" +
                "        <month>12</month>\n" +
                "        <day>10</day>\n" +
                "        <hours>1</hours>\n" +
                "        <minutes>1</minutes>\n" +
                "        <seconds>1</seconds>\n" +
                "        <milliseconds>1</milliseconds>\n" +
                "      </DateActive>\n" +
                "      <EmblemTemplate></EmblemTemplate>\n" +
                "      <SpecialGrade></SpecialGrade>\n" +
                "      <MaxInventory>12</MaxInventory>\n" +
                "      <ChangesPerWeek>1</ChangesPerWeek>\n" +
                "      <SeasonCode></SeasonCode>\n" +
                "      <Remark></Remark>\n" +
                "      <DispenseCredit>1</DispenseCredit>\n" +
                "      <Modification>\n" +
                "        <ModificationGroupCode>2323</ModificationGroupCode>\n" +
                "        <ModificationCode>+10</ModificationCode>\n" +
                "      </Modification>\n" +
                "    </ProductSizeChange>\n" +
                "    <WorkOrderRequest>\n" +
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
                "</ProductSizeChangeRequest>\n";

        // The value returned by processRequest is not kept, so no part of the reply is verified
        // here.
        ABSGenericWebServiceImpl absGenericWebService = new ABSGenericWebServiceImpl(  );

        // test sending message
        absGenericWebService.processRequest( header, body );
    }


}
