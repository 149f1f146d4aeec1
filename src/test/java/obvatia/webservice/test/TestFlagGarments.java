/*
 * Sends one flag garments request through ABSGenericWebServiceImpl.processRequest, built from a
 * hand-written header string and body string. The test passes unless that call throws.
 */
package obvatia.webservice.test;

import obvatia.webservice.ABSGenericWebServiceImpl;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class TestFlagGarments extends TestCase {



    /**
     * Collects every test method of this class into one suite for main and other runners.
     */
    public static Test suite() {
        return new TestSuite(TestFlagGarments.class);
    }


    /**
     * Empty because the test works only on in-memory strings.
     */
    @Override
    protected void setUp() throws Exception {
    }

    public static void main(String[] args) {
        TestRunner.run(TestFlagGarments.class);
    }

   /**
    * JUnit finds this method by the test prefix on its name.
    */
   public void testFlagGarmentsRequestMessage() {

        // The function element is FLAGGARMENTS; the message, application, customer and web user
        // values match those in the locker and route download tests.
        String header="<ABSServiceHeader xmlns=\"http://obvatia/webservice/generated/xmlbindings/ABSServiceHeader\">\n" +
                        "    <messageID xmlns=\"\">ID009</messageID>\n" +
                        "    <transactionType xmlns=\"\">New</transactionType>\n" +
                        "    <function xmlns=\"\">FLAGGARMENTS</function>\n" +
                        "    <application xmlns=\"\">JUnit Test</application>\n" +
                        "    <customer xmlns=\"\">DemoCustomer</customer>\n" +
                        "    <webuser xmlns=\"\">WEBUSER</webuser>\n" +
                      "</ABSServiceHeader>\n";
        // The garment is picked by business unit 1 and item code 70007340, and flag code 20 is
        // applied with action U. The start date is split into numeric parts: month 10, day 10 of
        // 2008 at 01:01:01 with 1 millisecond.
        String body="<FlagGarmentsRequest xmlns=\"http://obvatia/webservice/generated/xmlbindings/FlagGarmentsRequest\">\n" +
                    "  <FlagGarments xmlns=\"\">\n" +
                    "    <UniqueItem>\n" +
                    "      <BusinessUnitCode>1</BusinessUnitCode>\n" +
                    "      <UniqueItemIDCode>70007340</UniqueItemIDCode>\n" +
                    "    </UniqueItem>\n" +
                    "    <FlagCode>20</FlagCode>\n" +
                    "    <StartDate>\n" +
                    "        <year>2008</year>\n"+
                    "        <month>10</month>\n"+
                    "        <day>10</day>\n"+
                    "        <hours>1</hours>\n" +
                    "        <minutes>1</minutes>\n"+
                    "        <seconds>1</seconds>\n"+
                    "        <milliseconds>1</milliseconds>\n"+
                    "\t\t </StartDate>\n" +
                    "    <FreeText>WSFlagGarments</FreeText>\n" +
                    "    <Action>U</Action>\n" +
                    "  </FlagGarments>\n" +
                    "</FlagGarmentsRequest>\n";


        // A fresh service object handles the pair, and no result is checked afterwards.
        new ABSGenericWebServiceImpl().processRequest(header, body);
    }
}
