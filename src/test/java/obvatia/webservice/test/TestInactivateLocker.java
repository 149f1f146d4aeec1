/*
 * Sends one locker inactivation request through ABSGenericWebServiceImpl.processRequest as a
 * header string and a body string. The test passes unless that call throws.
 */
package obvatia.webservice.test;

import obvatia.webservice.ABSGenericWebServiceImpl;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class TestInactivateLocker extends TestCase {



    public static Test suite() {
        return new TestSuite(TestInactivateLocker.class);
    }


    @Override
    protected void setUp() throws Exception {
    }

    public static void main(String[] args) {
        TestRunner.run(TestInactivateLocker.class);
    }

   /**
    * This is the only test in the class, so suite and main both run just this method.
    */
   public void testInactivateLockerRequestMessage() {

        // INACTIVATELOCKER in the function element is the only header value that differs from the
        // flag garments test.
        String header="<ABSServiceHeader xmlns=\"http://obvatia/webservice/generated/xmlbindings/ABSServiceHeader\">\n" +
                        "    <messageID xmlns=\"\">ID009</messageID>\n" +
                        "    <transactionType xmlns=\"\">New</transactionType>\n" +
                        "    <function xmlns=\"\">INACTIVATELOCKER</function>\n" +
                        "    <application xmlns=\"\">JUnit Test</application>\n" +
                        "    <customer xmlns=\"\">DemoCustomer</customer>\n" +
                        "    <webuser xmlns=\"\">WEBUSER</webuser>\n" +
                      "</ABSServiceHeader>\n";
        // The outer Locker element, reset to no namespace, wraps customer 1967, bank 721, an inner
        // Locker element holding 171 and a free-text remark; several children share one line.
        String body="<InactivateLockerRequest xmlns=\"http://obvatia/webservice/generated/xmlbindings/InactivateLockerRequest\">\n" +
                    "  <Locker xmlns=\"\">\n" +
                    "\t\t<customerNumber>1967</customerNumber>\n" +
                    "\t\t<Bank>721</Bank>" +
                    "\t\t<Locker>171</Locker>" +
                    "   <Remark>remarca 2121</Remark> " +
                    "</Locker>\n" +
                    "</InactivateLockerRequest>\n";


        // Called with the header first and the body second.
        new ABSGenericWebServiceImpl().processRequest(header, body);
    }
}
