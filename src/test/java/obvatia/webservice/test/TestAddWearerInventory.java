/*
 * Exercises the JAXB bindings and the service entry point for add-wearer-inventory messages with
 * JUnit 3 tests. One test builds a service header and a request body through the generated object
 * factories and marshals each to formatted XML under the xml directory, which setUp creates first.
 * Another parses inline XML strings back into objects and checks selected fields: the header goes
 * through the shared DocumentProcessor instance, and the body goes through a validating
 * unmarshaller fed from a temporary file. A final test hands header and body strings to
 * ABSGenericWebServiceImpl.processRequest and passes as long as nothing is thrown.
 */
package obvatia.webservice.test;

import obvatia.webservice.ABSGenericWebServiceImpl;
import obvatia.webservice.generated.xmlbindings.absserviceheader.ABSServiceHeader;
import obvatia.webservice.generated.xmlbindings.absserviceheader.ObjectFactory;
import obvatia.webservice.generated.xmlbindings.addwearerinventoryrequest.AddWearerInventoryRequest;
import obvatia.webservice.generated.xmlbindings.addwearerinventoryrequest.WearerEmployment;
import obvatia.webservice.generated.xmlbindings.addwearerinventoryrequest.DateTimeStamp;
import obvatia.webservice.interaction.DocumentProcessor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import org.apache.commons.io.FileUtils;

/**
 * JUnit 3 picks up each public void method whose name starts with test by reflection; the create
 * and extract helpers run only when those tests call them.
 */
public class TestAddWearerInventory extends TestCase {

	/**
	 * Runs this class's tests through the text runner and prints the results to the console.
	 */
	public static void main(String[] args) {
		TestRunner.run(TestAddWearerInventory.class);
	}

	/**
	 * Builds a suite from every test method of this class, for runners that look for a static
	 * suite method.
	 */
	public static Test suite() {
		return new TestSuite(obvatia.webservice.test.TestAddWearerInventory.class);
	}
	
	/*
	 * @see TestCase#setUp()
	 */
	protected void setUp() throws Exception {
		// The marshalling helpers open files under xml/ with FileOutputStream, which throws
		// FileNotFoundException if the directory is missing; mkdir just returns false, without
		// throwing, when the directory already exists.
		new File("xml").mkdir();
	}

	

	/**
	 * Returns the whole file as one string, decoding its bytes with the Cp850 charset rather than
	 * the platform default; a missing file surfaces as an IOException from FileUtils.
	 */
	public String readFromFile(String fileName) throws FileNotFoundException, IOException{
		String file = fileName;
		return FileUtils.readFileToString(new File(file), "Cp850");
		
	}

	
	public boolean createAddWearerInventory_ABSServiceHeaderXMLFile() throws javax.xml.bind.JAXBException, java.io.FileNotFoundException, java.lang.Exception {
		// The context is built from the package name of the generated header class, so it loads
		// the bindings for that whole package rather than for a single class.
		JAXBContext jc = JAXBContext.newInstance(obvatia.webservice.generated.xmlbindings.absserviceheader.ABSServiceHeader.class.getPackage().getName());
		javax.xml.bind.Marshaller m = jc.createMarshaller();
		// Formatted output only indents the elements to keep the written file readable; it does
		// not change the data.
		m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, new Boolean(true));
		ObjectFactory objFactory = new ObjectFactory();
		ABSServiceHeader header = objFactory.createABSServiceHeader();
		// These six values match the ones extractABSServiceHeaderObjectFromString expects after
		// parsing, so the written file and the inline string describe the same header.
		header.setMessageID("ID009");
		header.setApplication("JUnit Test");
		header.setCustomer("QuickFit");
		header.setFunction("ADDWEARERINVENTORY");
		header.setTransactionType("New");
		header.setWebuser("WEBUSER");
		
		// Overwrites any earlier file of this name; the method returns true only when marshalling
		// and closing finish without an exception, otherwise the exception propagates to the
		// calling test.
		FileOutputStream out = new FileOutputStream("xml/AddWearerInventory_ABSServiceHeader.xml");
		m.marshal(header, out);
		out.close();
		return true;
	}

	
	public boolean createAddWearerInventory_RequestBodyXMLFile() throws javax.xml.bind.JAXBException, java.io.FileNotFoundException, java.lang.Exception {
		JAXBContext jc = JAXBContext.newInstance(obvatia.webservice.generated.xmlbindings.addwearerinventoryrequest.AddWearerInventoryRequest.class.getPackage().getName());
		javax.xml.bind.Marshaller m = jc.createMarshaller();
		m.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, new Boolean(true));
		obvatia.webservice.generated.xmlbindings.addwearerinventoryrequest.ObjectFactory objFactory = new obvatia.webservice.generated.xmlbindings.addwearerinventoryrequest.ObjectFactory();
		AddWearerInventoryRequest m_AddWearerInventoryRequest = objFactory.createAddWearerInventoryRequest();		
		WearerEmployment wearerEmployment = objFactory.createWearerEmployment();
		// Both stamps get year 2007, month 1 and day 1, and the value 12 for hours, minutes,
		// seconds and milliseconds, each field as a BigInteger.
		DateTimeStamp m_DeliveryDate = (DateTimeStamp) objFactory.createDateTimeStamp();
		DateTimeStamp m_EndDate = (DateTimeStamp) objFactory.createDateTimeStamp();
		m_DeliveryDate.setYear(BigInteger.valueOf(2007));
		m_DeliveryDate.setMonth(BigInteger.valueOf(1));
		m_DeliveryDate.setDay(BigInteger.valueOf(1));
		m_DeliveryDate.setHours(BigInteger.valueOf(12));
		m_DeliveryDate.setMinutes(BigInteger.valueOf(12));
		m_DeliveryDate.setSeconds(BigInteger.valueOf(12));
		m_DeliveryDate.setMilliseconds(BigInteger.valueOf(12));
		m_EndDate.setYear(BigInteger.valueOf(2007));
		m_EndDate.setMonth(BigInteger.valueOf(1));
		m_EndDate.setDay(BigInteger.valueOf(1));
		m_EndDate.setHours(BigInteger.valueOf(12));
		m_EndDate.setMinutes(BigInteger.valueOf(12));
		m_EndDate.setSeconds(BigInteger.valueOf(12));
		m_EndDate.setMilliseconds(BigInteger.valueOf(12));
		// Customer and wearer number are both 1; attaching the employment object to the request
		// makes it marshal as the request's child element.
		wearerEmployment.setCustomerNumber(1);
		wearerEmployment.setWearerNumber(1);
		m_AddWearerInventoryRequest.setWearerEmployment(wearerEmployment);
		// Written next to the header file in xml/, again replacing any earlier copy.
		FileOutputStream out = new FileOutputStream("xml/AddWearerInventory_RequestBody.xml");
		m.marshal(m_AddWearerInventoryRequest, out);
		out.close();
		return true;
	}

	
	/**
	 * Both helpers either return true or throw, so a problem shows up as an error from the thrown
	 * exception rather than as a failed assertTrue.
	 */
	public void testCreateStandardDeliveryXMLFiles() throws javax.xml.bind.JAXBException, java.io.FileNotFoundException, java.lang.Exception {
		assertTrue(createAddWearerInventory_ABSServiceHeaderXMLFile());
		assertTrue(createAddWearerInventory_RequestBodyXMLFile());
	}

	/**
	 * Each helper asserts its own fields, so a mismatch inside a helper fails this test before its
	 * return value is ever checked.
	 */
	public void testConvertXMLMessageToJavaObject() throws javax.xml.bind.JAXBException, java.io.FileNotFoundException, java.lang.Exception {
		assertTrue(extractABSServiceHeaderObjectFromString());
		assertTrue(extractAddWearerInventoryRequestObjectFromString());
	}

	public boolean extractABSServiceHeaderObjectFromString() throws javax.xml.bind.JAXBException, java.io.FileNotFoundException, java.lang.Exception {
		// The root element is in the ABSServiceHeader namespace, while each child resets xmlns to
		// the empty namespace.
		String absServiceHeaderTextString = "<ABSServiceHeader xmlns=\"http://obvatia/webservice/generated/xmlbindings/ABSServiceHeader\">\n" +
		"    <messageID xmlns=\"\">ID009</messageID>\n" + 
		"    <transactionType xmlns=\"\">New</transactionType>\n" + 
		"    <function xmlns=\"\">ADDWEARERINVENTORY</function>\n" + 
		"    <application xmlns=\"\">JUnit Test</application>\n" + 
		"    <customer xmlns=\"\">QuickFit</customer>\n" + 
		"    <webuser xmlns=\"\">WEBUSER</webuser>\n" + 
		"</ABSServiceHeader>\n";
		// Parsing is delegated to the shared DocumentProcessor instance; the six assertions then
		// check that each child element reached its matching getter.
		ABSServiceHeader headerObject = DocumentProcessor.getInstance().preProcessHeader(absServiceHeaderTextString);
		assertEquals(headerObject.getMessageID(), "ID009");
		assertEquals(headerObject.getTransactionType(), "New");
		assertEquals(headerObject.getFunction(), "ADDWEARERINVENTORY");
		assertEquals(headerObject.getApplication(), "JUnit Test");
		assertEquals(headerObject.getCustomer(), "QuickFit");
		assertEquals(headerObject.getWebuser(), "WEBUSER");
		
		return true;
	}

	public boolean extractAddWearerInventoryRequestObjectFromString() throws javax.xml.bind.JAXBException, java.io.FileNotFoundException, java.lang.Exception {
		// WearerEmployment is nested under the namespaced root, with its inventory, date and work
		// order elements and the child again in no namespace; every value is 1, so only the
		// customer and wearer numbers are checked afterwards.
		String addWearerInventoryRequestTextString = "<AddWearerInventoryRequest xmlns=\"http://obvatia/webservice/generated/xmlbindings/AddWearerInventoryRequest\">\n" + 
		"<WearerEmployment xmlns=\"\">\n" + 
		"  <customerNumber>1</customerNumber>\n" + 
		"    <WearerNumber>1</WearerNumber>\n" + 
		"    <SequenceNumber>1</SequenceNumber>\n" + 
		"    <WearerInventory>\n" + 
		"      <ProductCode>1</ProductCode>\n" + 
		"      <SizeCode>1</SizeCode>\n" + 
		"      <FinishingMethodCode>1</FinishingMethodCode>\n" + 
		"      <DateActive>\n" + 
		"        <year>2001</year>\n" + 
		"        <month>1</month>\n" + 
		"        <day>1</day>\n" + 
		"        <hours>1</hours>\n" + 
		"        <minutes>1</minutes>\n" + 
		"        <seconds>1</seconds>\n" + 
		"        <milliseconds>1</milliseconds>\n" + 
		"      </DateActive>\n" + 
		"       <DateInactive>\n" + 
		"        <year>2001</year>\n" + 
		"        <month>1</month>\n" + 
		"        <day>1</day>\n" + 
		"        <hours>1</hours>\n" + 
		"        <minutes>1</minutes>\n" + 
		"        <seconds>1</seconds>\n" + 
		"        <milliseconds>1</milliseconds>\n" + 
		"      </DateInactive>\n" + 
		"      <EmblemTemplate>1</EmblemTemplate>\n" + 
		"      <SpecialGrade>1</SpecialGrade>\n" + 
		"      <MaxInventory>1</MaxInventory>\n" + 
		"      <ChangesPerWeek>1</ChangesPerWeek>\n" + 
		"      <SeasonCode>1</SeasonCode>\n" + 
		"      <Remark>1</Remark>\n" + 
		"      <DispenseCredit>1</DispenseCredit>\n" + 
		"      <Modification>\n" + 
		"        <ModificationGroupCode>1</ModificationGroupCode>\n" + 
		"        <ModificationCode>1</ModificationCode>\n" + 
		"      </Modification>\n" + 
		"    </WearerInventory>\n" + 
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
		"      <ReasonCode>1</ReasonCode>\n" + 
		"      <ReferenceNumber>1</ReferenceNumber>\n" + 
		"      <CustomerOwned>1</CustomerOwned>\n" + 
		"      <AllowPhasedDelivery>1</AllowPhasedDelivery>\n" + 
		"      <Remark>1</Remark>\n" + 
		"    </WorkOrderRequest>\n" + 
		"  </WearerEmployment>\n" + 
		"</AddWearerInventoryRequest>\n";
		
		

		// As in the marshalling helper, the context is built from the package of the generated
		// request class.
		JAXBContext jc = JAXBContext.newInstance(obvatia.webservice.generated.xmlbindings.addwearerinventoryrequest.AddWearerInventoryRequest.class.getPackage().getName());
		Unmarshaller u = jc.createUnmarshaller();
		// With validation on, content that does not conform to the bound types is reported as an
		// error during unmarshalling instead of being passed through.
		u.setValidating(true);

		AddWearerInventoryRequest m_AddWearerInventoryRequest = null;
		
		// The string is written to temp.xml in the working directory as UTF-8 and unmarshalled
		// from that file. The file is deleted on success and on any exception, and the exception
		// is rethrown so the test still fails.
		File tempXMLFile = new File("temp.xml");
		try {
			FileUtils.writeStringToFile(tempXMLFile, addWearerInventoryRequestTextString, "UTF-8");
		    m_AddWearerInventoryRequest = (AddWearerInventoryRequest)u.unmarshal(tempXMLFile);
		    tempXMLFile.delete();
		} catch (Exception e) {
			tempXMLFile.delete();
			throw e;
		}
		// The expected values are long literals, so both sides are compared as long values.
		assertEquals(m_AddWearerInventoryRequest.getWearerEmployment().getCustomerNumber(), 1L);
		assertEquals(m_AddWearerInventoryRequest.getWearerEmployment().getWearerNumber(), 1L);

		
		
		return true;
	}

	
	/**
	 * End-to-end call with no assertions: the test passes unless processRequest throws. The header
	 * names the function ADDWEARERINVENTORY, matching the body's root element. The body carries
	 * customer 312, product 002999 and size XL, and leaves EmblemTemplate, SpecialGrade and
	 * SeasonCode empty.
	 */
	public void testAddWearerInventoryRequestMessage(){
		String header = "<ABSServiceHeader xmlns=\"http://obvatia/webservice/generated/xmlbindings/ABSServiceHeader\">\n" +
						"    <messageID xmlns=\"\">ID009</messageID>\n" + 
						"    <transactionType xmlns=\"\">New</transactionType>\n" + 
						"    <function xmlns=\"\">ADDWEARERINVENTORY</function>\n" + 
						"    <application xmlns=\"\">JUnit Test</application>\n" + 
						"    <customer xmlns=\"\">QuickFit</customer>\n" + 
						"    <webuser xmlns=\"\">WEBUSER</webuser>\n" + 
						"</ABSServiceHeader>\n";
		String addWearerInventoryRequest = "<AddWearerInventoryRequest xmlns=\"http://obvatia/webservice/generated/xmlbindings/AddWearerInventoryRequest\">\n" + 
		"<WearerEmployment xmlns=\"\">\n" + 
		"  <customerNumber>312</customerNumber>\n" + 
		"    <WearerNumber>1</WearerNumber>\n" + 
		"    <SequenceNumber>1</SequenceNumber>\n" + 
		"    <WearerInventory>\n" + 
		"      <ProductCode>002999</ProductCode>\n" + 
		"      <SizeCode>XL</SizeCode>\n" + 
		"      <FinishingMethodCode>12</FinishingMethodCode>\n" + 
		"      <DateActive>\n" + 
		"        <year>2007</year>\n" + 
		"        <month>9</month>\n" + 
		"        <day>11</day>\n" + 
		"        <hours>1</hours>\n" + 
		"        <minutes>1</minutes>\n" + 
		"        <seconds>1</seconds>\n" + 
		"        <milliseconds>1</milliseconds>\n" + 
		"      </DateActive>\n" + 
		"       <DateInactive>\n" + 
		"        <year>2010</year>\n" + 
		"        <month>1</month>\n" + 
		"        <day>1</day>\n" + 
		"        <hours>1</hours>\n" + 
		"        <minutes>1</minutes>\n" + 
		"        <seconds>1</seconds>\n" + 
		"        <milliseconds>1</milliseconds>\n" + 
		"      </DateInactive>\n" + 
		"      <EmblemTemplate></EmblemTemplate>\n" + 
		"      <SpecialGrade></SpecialGrade>\n" + 
		"      <MaxInventory>10</MaxInventory>\n" + 
		"      <ChangesPerWeek>1</ChangesPerWeek>\n" + 
		"      <SeasonCode></SeasonCode>\n" + 
		"      <Remark>1</Remark>\n" + 
		"      <DispenseCredit>1</DispenseCredit>\n" + 
		"      <Modification>\n" + 
		"        <ModificationGroupCode>1</ModificationGroupCode>\n" + 
		"        <ModificationCode>1</ModificationCode>\n" + 
		"      </Modification>\n" + 
		"    </WearerInventory>\n" + 
		"    <WorkOrderRequest>\n" + 
		"      <DateNeeded>\n" + 
		"        <year>2007</year>\n" + 
		"        <month>9</month>\n" + 
		"        <day>12</day>\n" + 
		"        <hours>1</hours>\n" + 
		"        <minutes>1</minutes>\n" + 
		"        <seconds>1</seconds>\n" + 
		"        <milliseconds>1</milliseconds>\n" + 
		"      </DateNeeded>\n" + 
		"      <ReasonCode>777</ReasonCode>\n" + 
		"      <ReferenceNumber>1</ReferenceNumber>\n" + 
		"      <CustomerOwned>false</CustomerOwned>\n" + 
		"      <AllowPhasedDelivery>false</AllowPhasedDelivery>\n" + 
		"      <Remark>1</Remark>\n" + 
		"    </WorkOrderRequest>\n" + 
		"  </WearerEmployment>\n" + 
		"</AddWearerInventoryRequest>\n";
		// The return value of processRequest, if any, is not inspected.
		ABSGenericWebServiceImpl service = new ABSGenericWebServiceImpl();
		service.processRequest(header,addWearerInventoryRequest);
	}
}
