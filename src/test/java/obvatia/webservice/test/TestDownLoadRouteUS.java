/*
 * Sends one route download request through ABSGenericWebServiceImpl.processRequest as a header
 * string and a body string, and passes unless that call throws. Unlike the other request tests,
 * both strings begin with an XML declaration naming UTF-8.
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

public class TestDownLoadRouteUS extends TestCase {



    public static Test suite() {
        return new TestSuite(TestDownLoadRouteUS.class);
    }


    /**
     * Nothing to prepare, since the test writes no files.
     */
    @Override
    protected void setUp() throws Exception {
    }

    public static void main(String[] args) {
        TestRunner.run(TestDownLoadRouteUS.class);
    }

    /**
     * Reads a whole file as one string using the Cp850 code page; a missing file raises an
     * exception to the caller.
     */
    public String readFromFile(String filePathName) throws FileNotFoundException, IOException
    {
        File f=new File(filePathName);
        String output= FileUtils.readFileToString(f,"Cp850");
        return output;
    }


    public void testDownLoadRouteUSRequestMessage() {
         // The function element is PDAROUTEDATAUSDOWNLOAD; the other header values match those
         // used by the delivery variation helpers.
         String header="<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>" +
                        "<ABSServiceHeader xmlns=\"http://obvatia/webservice/generated/xmlbindings/ABSServiceHeader\">\n" +
                        "    <messageID xmlns=\"\">ID009</messageID>\n" +
                        "    <transactionType xmlns=\"\">New</transactionType>\n" +
                        "    <function xmlns=\"\">PDAROUTEDATAUSDOWNLOAD</function>\n" +
                        "    <application xmlns=\"\">JUnit Test</application>\n" +
                        "    <customer xmlns=\"\">DemoCustomer</customer>\n" +
                        "    <webuser xmlns=\"\">WEBUSER</webuser>\n" +
                      "</ABSServiceHeader>\n";
        // Plant, PDA and application version are each 1, and the body ends right after the root's
        // closing tag with no trailing newline.
        String body="<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>" +
                "<PDARouteDataUSDownloadRequest xmlns=\"http://obvatia/webservice/generated/xmlbindings/PDARouteDataUSDownloadRequest\">\n" +
                        "    <PDARouteDataUSDownload xmlns=\"\">\n" +
                            "        <PlantCode>1</PlantCode>\n" +
                            "        <PDACode>1</PDACode>\n" +
                            "        <AppVersion>1</AppVersion>\n" +
                        "</PDARouteDataUSDownload>\n" +
                    "</PDARouteDataUSDownloadRequest>";


        // No assertions follow, so only an exception from processRequest fails the test.
        new ABSGenericWebServiceImpl().processRequest(header, body);
    }

}
