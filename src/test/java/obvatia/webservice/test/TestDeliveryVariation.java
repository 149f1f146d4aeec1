/*
 * Builds delivery variation messages and checks them through JAXB and the web service entry point.
 * Two create helpers marshal a header and a request body into files under xml using generated
 * ObjectFactory instances. Two extract helpers read near-identical XML strings back into objects.
 * testDeliveryVariationRequestMessage sends a different header and body pair through
 * ABSGenericWebServiceImpl.processRequest. The helpers return true or throw, so failures surface
 * as exceptions, and the create helpers need setUp to have made the xml folder first.
 */
package obvatia.webservice.test;

import obvatia.webservice.ABSGenericWebServiceImpl;
import obvatia.webservice.generated.xmlbindings.absserviceheader.ABSServiceHeader;
import obvatia.webservice.generated.xmlbindings.absserviceheader.ObjectFactory;
import obvatia.webservice.generated.xmlbindings.deliveryvariationrequest.DateTimeStamp;
import obvatia.webservice.generated.xmlbindings.deliveryvariationrequest.DeliveryVariation;
import obvatia.webservice.generated.xmlbindings.deliveryvariationrequest.DeliveryVariationRequest;
import obvatia.webservice.interaction.DocumentProcessor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import org.apache.commons.io.FileUtils;

/**
 * JUnit 3 style case: the runner picks up every public void method whose name starts with test and
 * runs setUp before each one.
 */
public class TestDeliveryVariation extends TestCase {



    /**
     * Wraps every test method of this class in one suite so that main and external runners can run
     * them together.
     */
    public static Test suite() {
        return new TestSuite(TestDeliveryVariation.class);
    }


    /**
     * Runs before each test method and makes the xml folder that the create helpers write into.
     */
    @Override
    protected void setUp() throws Exception {
        // The boolean result is ignored, so an xml folder that already exists is fine; without the
        // folder, the FileOutputStream calls in the create helpers fail with
        // FileNotFoundException.
        new File("xml").mkdir();
    }

    /**
     * Each helper returns true only after marshalling, so these assertions can fail only through a
     * thrown exception.
     */
    public void testCreateStandardDeliveryXMLFiles() throws JAXBException, FileNotFoundException, Exception
    {
        assertTrue(createDeliveryVariation_ABSServiceHeaderXMLFile());
        assertTrue(createDeliveryVariation_RequestBodyXMLFile());
    }

    /**
     * Parses the header through DocumentProcessor and the body through a plain JAXB unmarshaller;
     * only the header half checks field values.
     */
    public void testConvertXMLMessageToJavaObject() throws JAXBException, FileNotFoundException, Exception
    {
        assertTrue(extractABSServiceHeaderObjectFromString());
        assertTrue(extractDeliveryVariationRequestObjectFromString());
    }

    /**
     * Lets the class run from the command line with the text runner.
     */
    public static void main(String[] args) {
        TestRunner.run(TestDeliveryVariation.class);
    }

    /**
     * Reads the whole file into one string, decoding bytes with the Cp850 code page; a missing
     * file surfaces as an exception to the caller.
     */
    public String readFromFile(String filePathName) throws FileNotFoundException, IOException
    {
        File f=new File(filePathName);
        String output= FileUtils.readFileToString(f,"Cp850");
        return output;
    }

    public boolean createDeliveryVariation_ABSServiceHeaderXMLFile() throws JAXBException, FileNotFoundException, Exception
    {
        // Passing the package name as context path makes JAXB look up the generated ObjectFactory
        // in that package to learn the bound classes.
        JAXBContext jc = JAXBContext.newInstance(obvatia.webservice.generated.xmlbindings.absserviceheader.ABSServiceHeader.class.getPackage().getName());
        Marshaller marshaller =   jc.createMarshaller();
        // Formatted output only adds line breaks and indentation; the data written is the same.
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, new Boolean(true));
        ObjectFactory objFactory = new ObjectFactory();

        ABSServiceHeader header = objFactory.createABSServiceHeader();
        // These six values are the ones extractABSServiceHeaderObjectFromString expects back from
        // its hand-written string.
        header.setMessageID("ID009");
        header.setApplication("JUnit Test");
        header.setCustomer("DemoCustomer");
        header.setFunction("DELIVERYVARIATION");
        header.setTransactionType("New");
        header.setWebuser("WEBUSER");

        // The path is relative to the working directory, and an existing file is overwritten.
        FileOutputStream out = new FileOutputStream("xml/DeliveryVariation_ABSServiceHeader.xml");
        marshaller.marshal(header, out);
        out.close();
        return true;
    }

    public boolean createDeliveryVariation_RequestBodyXMLFile() throws JAXBException, FileNotFoundException, Exception
    {
        JAXBContext jc = JAXBContext.newInstance(DeliveryVariationRequest.class.getPackage().getName());
        Marshaller marshaller =   jc.createMarshaller();
        marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, new Boolean(true));
        // Fully qualified because the imports already bind ObjectFactory to the header package's
        // factory.
        obvatia.webservice.generated.xmlbindings.deliveryvariationrequest.ObjectFactory objFactory = new obvatia.webservice.generated.xmlbindings.deliveryvariationrequest.ObjectFactory();

        DeliveryVariationRequest request = objFactory.createDeliveryVariationRequest();
        DeliveryVariation delVar = objFactory.createDeliveryVariation();
        // The two stamps are separate objects; sharing one would make the delivery and end dates
        // always equal.
        DateTimeStamp deliveryDate = objFactory.createDateTimeStamp();
        DateTimeStamp endDate = objFactory.createDateTimeStamp();

        // Each date part is its own BigInteger rather than one timestamp, so this stamp reads year
        // 2008, month 8, day 8 at 12:12:12 with 12 milliseconds.
        deliveryDate.setYear(BigInteger.valueOf(2008));
        deliveryDate.setMonth(BigInteger.valueOf(8));
        deliveryDate.setDay(BigInteger.valueOf(8));
        deliveryDate.setHours(BigInteger.valueOf(12));
        deliveryDate.setMinutes(BigInteger.valueOf(12));
        deliveryDate.setSeconds(BigInteger.valueOf(12));
        deliveryDate.setMilliseconds(BigInteger.valueOf(12));

        // The end date is day 1 of month 1 in 2009 at the same time of day, so it falls after the
        // delivery date.
        endDate.setYear(BigInteger.valueOf(2009));
        endDate.setMonth(BigInteger.valueOf(1));
        endDate.setDay(BigInteger.valueOf(1));
        endDate.setHours(BigInteger.valueOf(12));
        endDate.setMinutes(BigInteger.valueOf(12));
        endDate.setSeconds(BigInteger.valueOf(12));
        endDate.setMilliseconds(BigInteger.valueOf(12));

        delVar.setCustomerNumber(311L);
        delVar.setDepartmentNumber(1L);
        delVar.setConsumptionPointNumber(1L);
        delVar.setDeliveryDate(deliveryDate);
        delVar.setEndDate(endDate);
        delVar.setAdjustmentReasonCode("M");
        delVar.setFinishingMethodCode("111");
        delVar.setSizecode("M101");
        delVar.setProductCode("000101");
        // Both flags are true here, while the string in
        // extractDeliveryVariationRequestObjectFromString sets updateRentQuantity to false.
        delVar.setUpdateRentQuantity(true);
        delVar.setFixedDelivery(true);
        delVar.setReference("1");
        delVar.setQuantity(BigInteger.valueOf(12));

        // The request wraps a single delivery variation; this object, with its two stamps inside,
        // is what gets marshalled.
        request.setDeliveryvariation(delVar);
        FileOutputStream out = new FileOutputStream("xml/DeliveryVariation_RequestBody.xml");
        marshaller.marshal(request, out);
        out.close();
        return true;
    }

    public boolean extractABSServiceHeaderObjectFromString() throws JAXBException, FileNotFoundException, Exception
    {
        // The root carries the header namespace while each child resets to no namespace with an
        // empty xmlns; the values match those written by
        // createDeliveryVariation_ABSServiceHeaderXMLFile.
        String headerXML = "<ABSServiceHeader xmlns=\"http://obvatia/webservice/generated/xmlbindings/ABSServiceHeader\">\n" +
                "    <messageID xmlns=\"\">ID009</messageID>\n" +
                "    <transactionType xmlns=\"\">New</transactionType>\n" +
                "    <function xmlns=\"\">DELIVERYVARIATION</function>\n" +
                "    <application xmlns=\"\">JUnit Test</application>\n" +
                "    <customer xmlns=\"\">DemoCustomer</customer>\n" +
                "    <webuser xmlns=\"\">WEBUSER</webuser>\n" +
                "</ABSServiceHeader>\n";
        // The shared processor from getInstance turns the raw header string into the bound
        // ABSServiceHeader that the assertions below read.
        DocumentProcessor processor = DocumentProcessor.getInstance();
        ABSServiceHeader absServiceHeader = processor.preProcessHeader(headerXML);
        assertEquals(absServiceHeader.getMessageID(), "ID009");
        assertEquals(absServiceHeader.getTransactionType(), "New");
        assertEquals(absServiceHeader.getFunction(), "DELIVERYVARIATION");
        assertEquals(absServiceHeader.getApplication(), "JUnit Test");
        assertEquals(absServiceHeader.getCustomer(), "DemoCustomer");
        assertEquals(absServiceHeader.getWebuser(), "WEBUSER");
        return true;
    }

    public boolean extractDeliveryVariationRequestObjectFromString() throws JAXBException, FileNotFoundException, Exception
    {
        // This string has the same values that createDeliveryVariation_RequestBodyXMLFile writes,
        // except updateRentQuantity. Several elements share one line with tabs, since whitespace
        // between elements carries no data.
        String standardDeliveryRequestXML = "<DeliveryVariationRequest xmlns=\"http://obvatia/webservice/generated/xmlbindings/DeliveryVariationRequest\">\n" +
                "    <deliveryvariation xmlns=\"\">\n" +
                "        <customerNumber>311</customerNumber>\n" +
                "        <departmentNumber>1</departmentNumber>\n" +
                "        <consumptionPointNumber>1</consumptionPointNumber>\n" +
                "        <productCode xmlns=\"\">000101</productCode>\n" +
                "        <sizecode xmlns=\"\">M101</sizecode>\n" +
                "        <finishingMethodCode xmlns=\"\">111</finishingMethodCode>\n" +
                "        <deliveryDate>\n" +
                "            <year>2008</year>\n" +
                "            <month>8</month>\n" +
                "            <day>8</day>\n" +
                "            <hours>12</hours>\n" +
                "            <minutes>12</minutes>\n" +
                "            <seconds>12</seconds>\n" +
                "            <milliseconds>12</milliseconds>\n" +
                "        </deliveryDate>\n" +
                " \t\t\t\t<fixedDelivery>true</fixedDelivery>        <updateRentQuantity>false</updateRentQuantity>        <adjustmentReasonCode xmlns=\"\">M</adjustmentReasonCode>        <endDate>\n" +
                "            <year>2009</year>\n" +
                "            <month>1</month>\n" +
                "            <day>1</day>\n" +
                "            <hours>12</hours>\n" +
                "            <minutes>12</minutes>\n" +
                "            <seconds>12</seconds>\n" +
                "            <milliseconds>12</milliseconds>\n" +
                "        </endDate>\n" +
                "        <reference xmlns=\"\">1</reference>        <quantity>12</quantity>    </deliveryvariation>\n" +
                "</DeliveryVariationRequest>\n";
        JAXBContext jc = JAXBContext.newInstance(DeliveryVariationRequest.class.getPackage().getName());
        Unmarshaller unmarshaller = jc.createUnmarshaller();
        // Asks the unmarshaller to validate while reading, so a document the binding rejects
        // should end in an exception.
        unmarshaller.setValidating(true);
        // Create temporary File for unmarshalling
        File file = new File("temp.xml");
        // Starts as null so the variable is definitely assigned after the try block.
        DeliveryVariationRequest deliveryVariationRequest = null;
        try
        {
            // Written as UTF-8, which an XML parser assumes when a document has no declaration, so
            // the content decodes back unchanged.
            FileUtils.writeStringToFile(file,standardDeliveryRequestXML,"UTF-8");
            // The cast is needed because unmarshal returns Object.
            deliveryVariationRequest = (DeliveryVariationRequest)unmarshaller.unmarshal(file);
            file.delete();  // Delete file, no exception occurred
        }
        catch (Exception ex)
        {
            // Removes temp.xml on any failure so a later run starts without it, then rethrows so
            // the test fails with the original cause.
            file.delete();
            throw ex;
        }

        return true;
    }

    /**
     * Runs the whole service path: the header and body strings go straight into processRequest,
     * and the test passes as long as no exception escapes.
     */
    public void testDeliveryVariationRequestMessage() {
        // Differs from the helper header values only in messageID, ID020.
        String header="<ABSServiceHeader xmlns=\"http://obvatia/webservice/generated/xmlbindings/ABSServiceHeader\">\n" +
                        "    <messageID xmlns=\"\">ID020</messageID>\n" +
                        "    <transactionType xmlns=\"\">New</transactionType>\n" +
                        "    <function xmlns=\"\">DELIVERYVARIATION</function>\n" +
                        "    <application xmlns=\"\">JUnit Test</application>\n" +
                        "    <customer xmlns=\"\">DemoCustomer</customer>\n" +
                        "    <webuser xmlns=\"\">WEBUSER</webuser>\n" +
                      "</ABSServiceHeader>\n";
        // Uses other values than the helpers: product 000102, size S, quantity 7, dates in 2007
        // and 2006, and a finishing code with a non-ASCII letter written as a Unicode escape.
        String body="<DeliveryVariationRequest xmlns=\"http://obvatia/webservice/generated/xmlbindings/DeliveryVariationRequest\">\n" +
                        "    <deliveryvariation xmlns=\"\">\n" +
                            "        <customerNumber>311</customerNumber>\n" +
                            "        <departmentNumber>1</departmentNumber>\n" +
                            "        <consumptionPointNumber>1</consumptionPointNumber>\n" +
                            "        <productCode xmlns=\"\">000102</productCode>\n" +
                            "        <sizecode xmlns=\"\">S</sizecode>\n" +
                            "        <finishingMethodCode xmlns=\"\">L\u00d8-1</finishingMethodCode>\n" +
                            "        <deliveryDate>\n" +
                                "            <year>2007</year>\n" +
                                "            <month>7</month>\n" +
                                "            <day>23</day>\n" +
                                "            <hours>12</hours>\n" +
                                "            <minutes>12</minutes>\n" +
                                "            <seconds>12</seconds>\n" +
                                "            <milliseconds>12</milliseconds>\n" +
                            "        </deliveryDate>\n" +
                            "        <fixedDelivery xmlns=\"\">true</fixedDelivery>" +
                            "        <updateRentQuantity xmlns=\"\">false</updateRentQuantity>" +
                            "        <adjustmentReasonCode xmlns=\"\">M</adjustmentReasonCode>" +
                            "        <endDate>\n" +
                                "            <year>2006</year>\n" +
                                "            <month>10</month>\n" +
                                "            <day>10</day>\n" +
                                "            <hours>12</hours>\n" +
                                "            <minutes>12</minutes>\n" +
                                "            <seconds>12</seconds>\n" +
                                "            <milliseconds>12</milliseconds>\n" +
                            "        </endDate>\n" +
                            "        <reference xmlns=\"\">1</reference>" +
                            "        <quantity>7</quantity>" +
                        "    </deliveryvariation>\n" +
                    "</DeliveryVariationRequest>\n";


        // Called on a fresh service object with the header first and the body second.
        new ABSGenericWebServiceImpl().processRequest(header, body);
    }

}
