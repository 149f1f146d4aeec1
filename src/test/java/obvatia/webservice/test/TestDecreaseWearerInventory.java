/*
 * Sends a decrease-wearer-inventory header and body, both inline XML strings, to
 * ABSGenericWebServiceImpl.processRequest in a single JUnit 3 test that passes unless the call
 * throws.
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

public class TestDecreaseWearerInventory extends TestCase {

	public static void main(String[] args) {
		TestRunner.run(TestDecreaseWearerInventory.class);
	}

	public static Test suite() {
		return new TestSuite(obvatia.webservice.test.TestDecreaseWearerInventory.class);
	}
	
	/*
	 * @see TestCase#setUp()
	 */
	protected void setUp() throws Exception {
	}

	

	/**
	 * Reads a whole file into one string using the Cp850 charset, the same helper the
	 * add-inventory test class has.
	 */
	public String readFromFile(String fileName) throws FileNotFoundException, IOException{
		String file = fileName;
		return FileUtils.readFileToString(new File(file), "Cp850");
		
	}

	/**
	 * The header's function is DECREASEWEARERINVENTORY; its other fields match the add-inventory
	 * test's header.
	 */
	public void testDecreaseWearerInventoryRequestMessage(){
		String header = 
		"<ABSServiceHeader xmlns=\"http://obvatia/webservice/generated/xmlbindings/ABSServiceHeader\">\n" +
		"    <messageID xmlns=\"\">ID009</messageID>\n" + 
		"    <transactionType xmlns=\"\">New</transactionType>\n" + 
		"    <function xmlns=\"\">DECREASEWEARERINVENTORY</function>\n" + 
		"    <application xmlns=\"\">JUnit Test</application>\n" + 
		"    <customer xmlns=\"\">QuickFit</customer>\n" + 
		"    <webuser xmlns=\"\">WEBUSER</webuser>\n" + 
		"</ABSServiceHeader>\n";
		// Compared with the add request, this inventory element carries only product code, size
		// code, max inventory, changes per week and DateInactive. It has no active date, emblem,
		// modification or work order elements.
		String addWearerInventoryRequest = "<DecreaseWearerInventoryRequest xmlns=\"http://obvatia/webservice/generated/xmlbindings/DecreaseWearerInventoryRequest\">\n" + 
		"<WearerEmployment xmlns=\"\">\n" + 
		"    <customerNumber>311001</customerNumber>\n" + 
		"    <WearerNumber>22279</WearerNumber>\n" + 
		"    <SequenceNumber>1</SequenceNumber>\n" + 
		"    <WearerInventory>\n" + 
		"      <ProductCode>399901</ProductCode>\n" + 
		"      <SizeCode>-</SizeCode>\n" + 
		"      <MaxInventory>1</MaxInventory>\n" + 
		"      <ChangesPerWeek>1</ChangesPerWeek>\n" + 
		"       <DateInactive>\n" + 
		"        <year>2010</year>\n" + 
		"        <month>1</month>\n" + 
		"        <day>1</day>\n" + 
		"        <hours>1</hours>\n" + 
		"        <minutes>1</minutes>\n" + 
		"        <seconds>1</seconds>\n" + 
		"        <milliseconds>1</milliseconds>\n" + 
		"      </DateInactive>\n" + 
		"    </WearerInventory>\n" + 
		"  </WearerEmployment>\n" + 
		"</DecreaseWearerInventoryRequest>\n";
		// No assertions follow, so only an exception from processRequest can fail this test.
		ABSGenericWebServiceImpl service = new ABSGenericWebServiceImpl();
		service.processRequest(header,addWearerInventoryRequest);
	}
}
