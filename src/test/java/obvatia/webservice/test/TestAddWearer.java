/*
 * Exercises the AddWearer message in three ways: it JAXB-marshals a hand-built header and request
 * body into files under xml/, parses a header string through DocumentProcessor and checks each
 * field, and sends a header and body to ABSGenericWebServiceImpl. setUp creates the xml directory
 * before each test because the file writers need it to exist. The private builders either return
 * true or throw, so the assertTrue calls around them fail only through an exception. The
 * request-message test has no assertion at all.
 */
package obvatia.webservice.test;

import obvatia.webservice.ABSGenericWebServiceImpl;
import obvatia.webservice.generated.xmlbindings.absserviceheader.ABSServiceHeader;
import obvatia.webservice.generated.xmlbindings.absserviceheader.ObjectFactory;
import obvatia.webservice.generated.xmlbindings.addwearerrequest.AddWearerRequest;
import obvatia.webservice.generated.xmlbindings.addwearerrequest.DateTimeStamp;
import obvatia.webservice.generated.xmlbindings.addwearerrequest.Wearer;
import obvatia.webservice.generated.xmlbindings.addwearerrequest.WearerEmployment;
import obvatia.webservice.generated.xmlbindings.addwearerrequest.WorkOrderRequest;
import obvatia.webservice.interaction.DocumentProcessor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.math.BigInteger;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import org.apache.commons.io.FileUtils;

/**
 * Test The absgeneric web service for AddWearer Request
 */
public class TestAddWearer extends TestCase {
	
	/**
	 * Base for the messageID built in testAddWearerRequestMessage. With 8 the ID becomes ALP009.
	 */
	private static int nextID = 8; 
	
	/**
	 * to run tests from the suite
	 */
	public static Test suite() {
		// Collects every public void test method of this class by reflection, for use by suite
		// runners.
		return new TestSuite(TestAddWearer.class);
	}

	protected void setUp() throws Exception {
		// Runs before each test. mkdir returns false without error when the directory already
		// exists, and FileOutputStream would throw FileNotFoundException if xml were missing.
		new File("xml").mkdir();
	}

	public void testCreateAddWearerXMLFiles()
  	throws JAXBException, FileNotFoundException, Exception {    
		// The two files are written in order; if the header write throws, the body file is never
		// produced.
		assertTrue(createAddWearer_ABSServiceHeaderXMLFile());
		assertTrue(createAddWearer_RequestBodyXMLFile());
	}
	
	public void testConvertXMLMessageToJavaObject()
			throws JAXBException, FileNotFoundException, Exception {
		// Parses an inline string rather than the file written by the other test, so the two tests
		// do not depend on run order.
		assertTrue(extractABSServiceHeaderObjectFromString());
	}
	
	//NON TEST METHODS + MAIN/JUNIT RUNNER:
	public static void main(String[] args) {
		// Runs the whole class through the text runner, which prints results to standard output.
		TestRunner.run(TestAddWearer.class);
	}

	public String readFromFile(String fileName) 
		throws FileNotFoundException, IOException  {    
    	File xmlFile = new File(fileName);
    	// Reads the entire file into one String, decoding its bytes with the Cp850 charset rather
    	// than the platform default. A missing file raises FileNotFoundException.
    	String xmlFileContents = 
	    	FileUtils.readFileToString(xmlFile, "Cp850");
    	
    	return xmlFileContents;
	}
	
	private boolean createAddWearer_ABSServiceHeaderXMLFile() 	
		throws JAXBException, FileNotFoundException, Exception {    
	    // A context built from a package name needs the generated ObjectFactory or a jaxb.index in
	    // that package. The header and body bindings are in separate packages, so each builder
	    // creates its own context.
	    JAXBContext jc = 
	    	JAXBContext.newInstance(ABSServiceHeader.class.getPackage().getName());
	    Marshaller marshaller = jc.createMarshaller();
	    // Formatted output makes the marshaller indent and break lines, so the written file is
	    // readable.
	    marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
	
	    ObjectFactory objFactory = new ObjectFactory();
	
	    ABSServiceHeader  header =
	    	objFactory.createABSServiceHeader();
	    
	    // These values match the inline header string parsed in
	    // extractABSServiceHeaderObjectFromString, so the file and the string describe the same
	    // header.
	    header.setMessageID("ID009");
	    header.setApplication("JUnit Test");
	    header.setCustomer("QuickFit");
	    header.setFunction("ADDWEARER");
	    header.setTransactionType("New");
	    header.setWebuser("WEBUSER");
	    
	    // Replaces any existing file of that name; marshal writes the header root element straight
	    // to the stream.
	    FileOutputStream out = new FileOutputStream("xml/AddWearer_ABSServiceHeader.xml");
	    marshaller.marshal(header, out);
	    out.close();
		
	    return true;
	}
	
	private boolean createAddWearer_RequestBodyXMLFile() 	
		throws JAXBException, FileNotFoundException, Exception {    
	    JAXBContext jc = 
	    	JAXBContext.newInstance(AddWearerRequest.class.getPackage().getName());
	    Marshaller marshaller = jc.createMarshaller();
	    marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
		    
	    // Fully qualified because the simple name ObjectFactory is already imported for the header
	    // package.
	    obvatia.webservice.generated.xmlbindings.addwearerrequest.ObjectFactory 
	    	objFactory = 
	    		new obvatia.webservice.generated.xmlbindings.addwearerrequest.ObjectFactory();
	
	    // Every part is created from the factory first and wired together below. The dates go into
	    // the wearer and the work order, the work order and the employments go into the wearer,
	    // and the wearer goes into the request root.
	    AddWearerRequest addWearerRequest = objFactory.createAddWearerRequest();
	    // Each DateTimeStamp holds year, month, day, hours, minutes, seconds and milliseconds as
	    // separate BigInteger fields. The start date set below is 2007, month 1, day 1, 12:12:12
	    // with 12 ms.
	    DateTimeStamp wearerStartDate = objFactory.createDateTimeStamp();
	    DateTimeStamp wearerEndDate = objFactory.createDateTimeStamp();
	    DateTimeStamp neededDate = objFactory.createDateTimeStamp();
	    Wearer wearer = objFactory.createWearer();
	    WorkOrderRequest workOrderRequest = objFactory.createWorkOrderRequest();
	    WearerEmployment wearerEmployment1 = objFactory.createWearerEmployment();
	    WearerEmployment wearerEmployment2 = objFactory.createWearerEmployment();
	    WearerEmployment wearerEmployment3 = objFactory.createWearerEmployment();
	
	    //WearerStartDate:
	    wearerStartDate.setYear(BigInteger.valueOf(2007));
	    wearerStartDate.setMonth(BigInteger.valueOf(1));
	    wearerStartDate.setDay(BigInteger.valueOf(1));
	    wearerStartDate.setHours(BigInteger.valueOf(12));
	    wearerStartDate.setMinutes(BigInteger.valueOf(12));
	    wearerStartDate.setSeconds(BigInteger.valueOf(12));
	    wearerStartDate.setMilliseconds(BigInteger.valueOf(12));
	
	    //WearerEndDate:
	    wearerEndDate.setYear(BigInteger.valueOf(2008));
	    wearerEndDate.setMonth(BigInteger.valueOf(1));
	    wearerEndDate.setDay(BigInteger.valueOf(1));
	    wearerEndDate.setHours(BigInteger.valueOf(12));
	    wearerEndDate.setMinutes(BigInteger.valueOf(12));
	    wearerEndDate.setSeconds(BigInteger.valueOf(12));
	    wearerEndDate.setMilliseconds(BigInteger.valueOf(12));
	
	    //Wearer Data:
	    wearer.setDateActive(wearerStartDate);
	    // The inactive date is one year after the active one: 2008 against 2007, with every other
	    // part equal.
	    wearer.setDateInactive(wearerEndDate);
	    wearer.setCustomerEmployeeNumber("CUST_EMPL_NR_ZIT");
	    wearer.setCustomerNumber(1967L);
	    wearer.setDummyForPool(false);
	    wearer.setEmblemName("EMBL_NAME_ZIT");
	    wearer.setFirstName("WEARER_PT_1967_zit");
	    wearer.setFullName("WEARER_PT_1967_zit_FULLL");
	    wearer.setGender("F");
	    wearer.setRemark("remarca mea este nimenea , da");
	    wearer.setSearchName("WZIT_1967");
	    wearer.setWearerNumber(1961L);
	
	    //WorkOrderRequest Data:
	    neededDate.setYear(BigInteger.valueOf(2007));
	    neededDate.setMonth(BigInteger.valueOf(3));
	    neededDate.setDay(BigInteger.valueOf(15));
	    neededDate.setHours(BigInteger.valueOf(12));
	    neededDate.setMinutes(BigInteger.valueOf(12));
	    neededDate.setSeconds(BigInteger.valueOf(12));
	    neededDate.setMilliseconds(BigInteger.valueOf(12));
	
	    // The needed date is 2007, month 3, day 15, 12:12:12 with 12 ms.
	    workOrderRequest.setDateNeeded(neededDate);
	    workOrderRequest.setReasonCode("ZIZI2");
	    workOrderRequest.setReferenceNumber("1967 cust order nr");
	    workOrderRequest.setCustomerOwned(false);
	    workOrderRequest.setAllowPhasedDelivery(false);
	    workOrderRequest.setRemark("free remark pt workOrderRequest !!! ");
	
	    wearer.setWorkOrderRequest(workOrderRequest);
	
	    //WearerEmployments Data:
	    wearerEmployment1.setSequenceNumber(BigInteger.valueOf(1));
	    wearerEmployment1.setDepartmentNumber(1L);
	    wearerEmployment1.setDistributionPointNumber(1L);
	    // Empty strings are set instead of leaving these fields null; JAXB writes an empty element
	    // for "" but omits a null field.
	    wearerEmployment1.setWearerFunctionCode("");
	    wearerEmployment1.setDeliveryPoint("1");
	    wearerEmployment1.setBank("721"); 
	    wearerEmployment1.setLocker("171");
	    wearerEmployment1.setGarmentDispenserCode("");
	    wearerEmployment1.setCardNumber("");
	    wearerEmployment1.setDispenseCredit(BigInteger.valueOf(11));
	
	    // The second employment differs in department and distribution point (both 2) and has an
	    // empty bank and locker. The first and third share bank 721 and locker 171 and differ only
	    // in sequence number.
	    wearerEmployment2.setSequenceNumber(BigInteger.valueOf(2));
	    wearerEmployment2.setDepartmentNumber(2L);
	    wearerEmployment2.setDistributionPointNumber(2L);
	    wearerEmployment2.setWearerFunctionCode("");
	    wearerEmployment2.setDeliveryPoint("1");
	    wearerEmployment2.setBank("");
	    wearerEmployment2.setLocker("");
	    wearerEmployment2.setGarmentDispenserCode("");
	    wearerEmployment2.setCardNumber("");
	    wearerEmployment2.setDispenseCredit(BigInteger.valueOf(11));
	
	    wearerEmployment3.setSequenceNumber(BigInteger.valueOf(3));
	    wearerEmployment3.setDepartmentNumber(1L);
	    wearerEmployment3.setDistributionPointNumber(1L);
	    wearerEmployment3.setWearerFunctionCode("");
	    wearerEmployment3.setDeliveryPoint("1");
	    wearerEmployment3.setBank("721");
	    wearerEmployment3.setLocker("171");
	    wearerEmployment3.setGarmentDispenserCode("");
	    wearerEmployment3.setCardNumber("");
	    wearerEmployment3.setDispenseCredit(BigInteger.valueOf(11));
	
	    // The employments are appended to the list returned by getWearerEmployment, in sequence
	    // order 1, 2, 3.
	    wearer.getWearerEmployment().add(wearerEmployment1);
	    wearer.getWearerEmployment().add(wearerEmployment2);
	    wearer.getWearerEmployment().add(wearerEmployment3);
	    
	    addWearerRequest.setWearer(wearer);
	    
	    // Writes the whole request tree, rooted at AddWearerRequest, into one file.
	    FileOutputStream out = new FileOutputStream("xml/AddWearer_RequestBody.xml");
	    marshaller.marshal(addWearerRequest, out);
	    out.close();
		
	    return true;
	}
	
	private boolean extractABSServiceHeaderObjectFromString() 	
		throws JAXBException, FileNotFoundException, Exception {  	
		// Only the root is in the header binding namespace; each child declares xmlns="" so it is
		// unqualified.
		String headerXML = 
			"<ABSServiceHeader xmlns=\"http://obvatia/webservice/generated/xmlbindings/ABSServiceHeader\">\n"+
		    "    <messageID xmlns=\"\">ID009</messageID>\n"+
		    "    <transactionType xmlns=\"\">New</transactionType>\n"+
		    "    <function xmlns=\"\">ADDWEARER</function>\n"+
		    "    <application xmlns=\"\">JUnit Test</application>\n"+
		    "    <customer xmlns=\"\">QuickFit</customer>\n"+
		    "    <webuser xmlns=\"\">WEBUSER</webuser>\n"+
		    "</ABSServiceHeader>\n";
		
		ABSServiceHeader  absServiceHeader = null;
		
		// preProcessHeader turns the string into an ABSServiceHeader, and each field is then
		// compared with the literal written into the string.
		absServiceHeader = 
			DocumentProcessor.getInstance().preProcessHeader(headerXML);
		
		assertEquals(absServiceHeader.getMessageID(),"ID009");
		assertEquals(absServiceHeader.getTransactionType(),"New");
		assertEquals(absServiceHeader.getFunction(), "ADDWEARER");
		assertEquals(absServiceHeader.getApplication(),"JUnit Test");
		assertEquals(absServiceHeader.getCustomer(), "QuickFit");
		assertEquals(absServiceHeader.getWebuser(), "WEBUSER");
		
		return true;
	}
	
	public void testAddWearerRequestMessage()
	{
		// The messageID is ALP00 followed by (nextID+1). The parentheses make it 8+1 = 9, giving
		// ALP009; without them, string concatenation would give ALP0081.
		String header = 
			"<ABSServiceHeader xmlns=\"http://obvatia/webservice/generated/xmlbindings/ABSServiceHeader\">\n"+
			"    <messageID xmlns=\"\">ALP00"+(nextID+1)+"</messageID>\n"+
			"    <transactionType xmlns=\"\">New</transactionType>\n"+
			"    <function xmlns=\"\">ADDWEARER</function>\n"+
			"    <application xmlns=\"\">JUnit Test</application>\n"+
			"    <customer xmlns=\"\">QuickFit</customer>\n"+
			"    <webuser xmlns=\"\">WEBUSER</webuser>\n"+
			"</ABSServiceHeader>\n";
		
		// A minimal wearer: one employment with one inventory line, plus a work order. Its dates
		// give only year, month and day.
		String body = 
			"<AddWearerRequest xmlns=\"http://obvatia/webservice/generated/xmlbindings/AddWearerRequest\"> \n"+
 			 "  <Wearer xmlns=\"\"> \n"+      
 			    "    <customerNumber>1967</customerNumber> \n"+ 
 			    "    <FullName>zit potaie</FullName> \n"+
 			   "    <CustomerEmployeeNumber>001</CustomerEmployeeNumber> \n"+  	
 			    "    <Gender>M</Gender> \n"+      
 			    "    <DateActive> \n"+
 			      "      <year>2007</year> \n"+        
			      "      <month>9</month> \n"+
			      "      <day>25</day> \n"+
			    "    </DateActive> \n"+	
			      "    <WearerEmployment> \n"+
 			      "      <DepartmentNumber>1</DepartmentNumber> \n"+        
			      "      <DistributionPointNumber>1</DistributionPointNumber> \n"+
			        "      <WearerInventory> \n"+           
			          "        <ProductCode>000101</ProductCode> \n"+
 			          "        <SizeCode>L</SizeCode> \n"+
 			          "<FinishingMethodCode>-</FinishingMethodCode>\n"+            
 			          "        <MaxInventory>1</MaxInventory> \n"+
 			      "      </WearerInventory> \n"+	
 			    "    </WearerEmployment> \n"+ 
 			    "    <WorkOrderRequest> \n"+
 			      "      <DateNeeded> \n"+
 			        "        <year>2007</year> \n"+        
			        "        <month>9</month> \n"+
			        "        <day>25</day> \n"+
 			      "      </DateNeeded> \n"+        
 			      "      <ReasonCode>+1</ReasonCode> \n"+
 			      "      <CustomerOwned>false</CustomerOwned> \n"+
 			      "      <AllowPhasedDelivery>false</AllowPhasedDelivery> \n"+
 			    "    </WorkOrderRequest> \n"+
 			  "  </Wearer> \n"+
 			"</AddWearerRequest>"  ; 
			
		// The response is discarded, so the test passes whenever processRequest returns without
		// throwing.
		ABSGenericWebServiceImpl implementation = new ABSGenericWebServiceImpl();
		implementation.processRequest(header,body);
	}
}
