/*
 * Exercises the JAXB bindings for the service header and the standard delivery request in both
 * directions. testCreateStandardDeliveryXMLFiles builds objects through the generated
 * ObjectFactory classes and marshals them into files under xml/, a directory that setUp makes
 * before each test. testConvertXMLMessageToJavaObject goes the other way. It parses literal XML
 * back into objects, the header through the DocumentProcessor singleton and the body through an
 * unmarshaller reading a temporary file. It then compares fields with the same values the writers
 * used. Each helper returns true or throws, so its assertTrue wrapper can only fail through an
 * exception or an assertEquals inside it.
 */
package obvatia.webservice.test;

import obvatia.webservice.generated.xmlbindings.absserviceheader.ABSServiceHeader;
import obvatia.webservice.generated.xmlbindings.standarddeliveryrequest.ConsumptionPointDelivery;
import obvatia.webservice.generated.xmlbindings.standarddeliveryrequest.DateTimeStamp;
import obvatia.webservice.generated.xmlbindings.standarddeliveryrequest.StandardDeliveryRequest;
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

import org.apache.commons.io.FileUtils;

public class TestStandardDelivery extends TestCase {

	/**
	 * @return the suite of tests being tested
	 */
	public static Test suite() {
		return new TestSuite(TestStandardDelivery.class);
	}

	@Override
	protected void setUp() throws Exception {
		// The FileOutputStreams opened later need xml/ to exist. The boolean from mkdir is
		// ignored, so a directory left from an earlier run does not stop the test.
		new File("xml").mkdir();
	}

	public void testCreateStandardDeliveryXMLFiles() throws JAXBException,
			FileNotFoundException, Exception {
		// Writes the header file first and then the body file. If the first write throws, the
		// second is not attempted.
		assertTrue(createStandardDelivery_ABSServiceHeaderXMLFile());
		assertTrue(createStandardDelivery_RequestBodyXMLFile());
	}

	public void testConvertXMLMessageToJavaObject() throws JAXBException,
			FileNotFoundException, Exception {
		assertTrue(extractABSServiceHeaderObjectFromString());
		assertTrue(extractStandardDeliveryRequestObjectFromString());
	}

	public static void main(String[] args) {
		junit.textui.TestRunner.run(TestStandardDelivery.class);
	}

	/**
	 * Reads the whole file as one string, decoding its bytes with the Cp850 charset rather than
	 * the platform default.
	 */
	public String readFromFile(String file) throws FileNotFoundException,
			IOException {
		String fileContents = FileUtils.readFileToString(new File(file),
				"Cp850");
		return fileContents;
	}

	public boolean createStandardDelivery_ABSServiceHeaderXMLFile()
			throws JAXBException, FileNotFoundException, Exception {
		// Builds the context from the package name of the generated class, so it covers the
		// bindings registered for that package rather than just this one class.
		JAXBContext jc = JAXBContext
				.newInstance(ABSServiceHeader.class
						.getPackage().getName());
		Marshaller marshaller = jc.createMarshaller();
		// Asks for indented, line-broken output, which makes the written files readable.
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, new Boolean(
				true));

		obvatia.webservice.generated.xmlbindings.absserviceheader.ObjectFactory objFactory = new obvatia.webservice.generated.xmlbindings.absserviceheader.ObjectFactory();
		ABSServiceHeader absServiceHeader = objFactory.createABSServiceHeader();
		absServiceHeader.setMessageID("ID009");
		absServiceHeader.setApplication("JUnit Test");
		absServiceHeader.setCustomer("SampleCo");
		absServiceHeader.setFunction("GETSTDDELIVERY");
		absServiceHeader.setTransactionType("New");
		absServiceHeader.setWebuser("WEBUSER");

		// The path is relative to the working directory, and each run overwrites the previous
		// file.
		FileOutputStream out = new FileOutputStream("xml/StandardDelivery_ABSServiceHeader.xml");
		marshaller.marshal(absServiceHeader, out);
		out.close();
		return true;
	}

	public boolean createStandardDelivery_RequestBodyXMLFile()
			throws JAXBException, FileNotFoundException, Exception {
		JAXBContext jc = JAXBContext
				.newInstance(StandardDeliveryRequest.class
						.getPackage().getName());
		Marshaller marshaller = jc.createMarshaller();
		marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, new Boolean(
				true));

		obvatia.webservice.generated.xmlbindings.standarddeliveryrequest.ObjectFactory objFactory = new obvatia.webservice.generated.xmlbindings.standarddeliveryrequest.ObjectFactory();

		StandardDeliveryRequest standardDeliveryRequest = objFactory
				.createStandardDeliveryRequest();
		ConsumptionPointDelivery consumptionPointDelivery = objFactory
				.createConsumptionPointDelivery();
		// All three objects come from the same factory so they belong to one binding package. Only
		// year through seconds are set on the date; no milliseconds are given.
		DateTimeStamp deliveryDate = objFactory.createDateTimeStamp();

		deliveryDate.setYear(BigInteger.valueOf(2007));
		deliveryDate.setMonth(BigInteger.valueOf(7));
		deliveryDate.setDay(BigInteger.valueOf(18));
		deliveryDate.setHours(BigInteger.valueOf(12));
		deliveryDate.setMinutes(BigInteger.valueOf(12));
		deliveryDate.setSeconds(BigInteger.valueOf(12));

		// The number fields take long values. These are 179, 1 and 1, the same numbers the
		// string-parsing test later expects.
		consumptionPointDelivery.setCustomerNumber(179L);
		consumptionPointDelivery.setDepartmentNumber(1L);
		consumptionPointDelivery.setConsumptionPointNumber(1L);
		consumptionPointDelivery.setDeliveryDate(deliveryDate);
		standardDeliveryRequest
				.setConsumptionpointdelivery(consumptionPointDelivery);

		FileOutputStream out = new FileOutputStream("xml/StandardDelivery_RequestBody.xml");
		// Marshals the request object, which holds the consumption point delivery and, inside
		// that, the date.
		marshaller.marshal(standardDeliveryRequest, out);
		out.close();
		return true;
	}

	public boolean extractABSServiceHeaderObjectFromString()
			throws JAXBException, FileNotFoundException, Exception {
		String absServiceHeaderXML = "<ABSServiceHeader xmlns=\"http://obvatia/webservice/generated/xmlbindings/ABSServiceHeader\">\n"
				+ "    <messageID xmlns=\"\">ID009</messageID>\n"
				+ "    <transactionType xmlns=\"\">New</transactionType>\n"
				+ "    <function xmlns=\"\">GETSTDDELIVERY</function>\n"
				+ "    <application xmlns=\"\">JUnit Test</application>\n"
				+ "    <customer xmlns=\"\">SampleCo</customer>\n"
				+ "    <webuser xmlns=\"\">WEBUSER</webuser>\n"
				+ "</ABSServiceHeader>\n";
		ABSServiceHeader absServiceHeader;

		// The header string goes through the service's own header pre-processing rather than a
		// local unmarshaller. The six asserts then check that every header field survived with its
		// text unchanged.
		absServiceHeader = DocumentProcessor.getInstance().preProcessHeader(
				absServiceHeaderXML);
		assertEquals(absServiceHeader.getMessageID(), "ID009");
		assertEquals(absServiceHeader.getTransactionType(), "New");
		assertEquals(absServiceHeader.getFunction(), "GETSTDDELIVERY");
		assertEquals(absServiceHeader.getApplication(), "JUnit Test");
		assertEquals(absServiceHeader.getCustomer(), "SampleCo");
		assertEquals(absServiceHeader.getWebuser(), "WEBUSER");
		return true;
	}

	public boolean extractStandardDeliveryRequestObjectFromString()
			throws JAXBException, FileNotFoundException, Exception {
		String standardDeliveryRequestXML = "<StandardDeliveryRequest xmlns=\"http://obvatia/webservice/generated/xmlbindings/StandardDeliveryRequest\">\n"
				+ "    <consumptionpointdelivery xmlns=\"\">\n"
				+ "        <customerNumber>179</customerNumber>\n"
				+ "        <departmentNumber>1</departmentNumber>\n"
				+ "        <consumptionPointNumber>1</consumptionPointNumber>\n"
				+ "        <deliveryDate>\n"
				+ "            <year>2007</year>\n"
				+ "            <month>7</month>\n"
				+ "            <day>18</day>\n"
				+ "            <hours>12</hours>\n"
				+ "            <minutes>12</minutes>\n"
				+ "            <seconds>12</seconds>\n"
				+ "        </deliveryDate>\n"
				+ "    </consumptionpointdelivery>\n"
				+ "</StandardDeliveryRequest>\n";

		JAXBContext jc = JAXBContext
				.newInstance(StandardDeliveryRequest.class
						.getPackage().getName());

		Unmarshaller unmarshaller = jc.createUnmarshaller();
		unmarshaller.setValidating(true);

		// temp.xml is created in the working directory. The XML is written there as UTF-8 and then
		// unmarshalled from the file rather than from the string.
		File file = new File("temp.xml");
		StandardDeliveryRequest standardDeliveryRequest = null;
		try {

			FileUtils.writeStringToFile(file, standardDeliveryRequestXML,
					"UTF-8");
			// The cast assumes the root element maps straight to StandardDeliveryRequest; any
			// other root type would throw ClassCastException.
			standardDeliveryRequest = (StandardDeliveryRequest) unmarshaller
					.unmarshal(file);
			file.delete();
		} catch (Exception e) {
			// The temporary file is deleted on failure as well as on success. Rethrowing keeps the
			// test failing with the original exception.
			file.delete();
			throw e;
		}

		// Department and customer numbers are compared as long values. The year is compared with
		// BigInteger.equals, which matches on numeric value, so 2007 parsed from the XML equals
		// BigInteger.valueOf(2007).
		assertEquals(standardDeliveryRequest.getConsumptionpointdelivery()
				.getDepartmentNumber(), 1L);
		assertEquals(standardDeliveryRequest.getConsumptionpointdelivery()
				.getCustomerNumber(), 179L);
		assertEquals(standardDeliveryRequest.getConsumptionpointdelivery()
				.getDeliveryDate().getYear(), BigInteger.valueOf(2007));
		return true;
	}

	/**
	 * Builds a Retrieve-type GETSTDDELIVERY header for DemoCo, with no line breaks between the
	 * child elements, and makes no call or assertion with it.
	 */
	public void testStandardDeliveryRequestMessage() {		
    String headerXML = "<ABSServiceHeader xmlns=\"http://obvatia/webservice/generated/xmlbindings/ABSServiceHeader\">\n" +             
"<messageID xmlns=\"\">NA</messageID>" +
"<transactionType xmlns=\"\">Retrieve</transactionType>" +
"<function xmlns=\"\">GETSTDDELIVERY</function>" +
"<application xmlns=\"\">BOS</application>" +
"<customer xmlns=\"\">DemoCo</customer>" +
"<webuser xmlns=\"\">BOS</webuser>" +
                          "</ABSServiceHeader>\n";
	}
}
