/*
 * Checks that DocumentProcessor parses a header string into an ABSServiceHeader and then chooses
 * the binding for the body from that header's function. A valid delivery variation body is parsed
 * and its fields compared. A body that breaks its schema must raise a JAXBException, and a
 * function with no mapping must be refused.
 */
package obvatia.webservice.interaction;

import obvatia.webservice.generated.xmlbindings.absserviceheader.ABSServiceHeader;
import obvatia.webservice.generated.xmlbindings.deliveryvariationrequest.DeliveryVariation;
import obvatia.webservice.generated.xmlbindings.deliveryvariationrequest.DeliveryVariationRequest;

import java.io.File;
import java.math.BigInteger;

import javax.xml.bind.JAXBException;

import junit.framework.TestCase;

public class DocumentProcessorTest extends TestCase {

	/**
	 * Only the function varies; each child element sets an empty default namespace, so it is
	 * unqualified.
	 */
	private static String header(String function) {
		return "<ABSServiceHeader xmlns=\"http://obvatia/webservice/generated/xmlbindings/ABSServiceHeader\">"
				+ "<messageID xmlns=\"\">ID020</messageID><transactionType xmlns=\"\">New</transactionType>"
				+ "<function xmlns=\"\">" + function + "</function><application xmlns=\"\">JUnit Test</application>"
				+ "<customer xmlns=\"\">DemoCustomer</customer><webuser xmlns=\"\">WEBUSER</webuser></ABSServiceHeader>";
	}

	/**
	 * The value of fixedDelivery is a parameter, so the same body can be made valid with true or
	 * invalid with a value the schema rejects.
	 */
	private static String deliveryVariation(String fixedDelivery) {
		String date = "<year>2007</year><month>7</month><day>23</day><hours>12</hours><minutes>12</minutes><seconds>12</seconds><milliseconds>12</milliseconds>";
		return "<DeliveryVariationRequest xmlns=\"http://obvatia/webservice/generated/xmlbindings/DeliveryVariationRequest\">"
				+ "<deliveryvariation xmlns=\"\"><customerNumber>311</customerNumber><departmentNumber>1</departmentNumber>"
				+ "<consumptionPointNumber>1</consumptionPointNumber><productCode>000102</productCode><sizecode>S</sizecode>"
				+ "<finishingMethodCode>L\u00d8-1</finishingMethodCode><deliveryDate>" + date + "</deliveryDate>"
				+ "<fixedDelivery>" + fixedDelivery + "</fixedDelivery><updateRentQuantity>false</updateRentQuantity>"
				+ "<adjustmentReasonCode>M</adjustmentReasonCode><endDate>" + date + "</endDate>"
				+ "<reference>1</reference><quantity>7</quantity></deliveryvariation></DeliveryVariationRequest>";
	}

	public void testBodyIsParsedWithTheBindingOfTheHeadersFunction() throws Exception {
		DocumentProcessor processor = DocumentProcessor.getInstance();
		ABSServiceHeader header = processor.preProcessHeader(header("DELIVERYVARIATION"));

		DeliveryVariation variation = ((DeliveryVariationRequest) processor.preProcessBody(header, deliveryVariation("true")))
				.getDeliveryvariation();
		// The binding is expected to give customerNumber as a long and quantity as a BigInteger.
		assertEquals(311L, variation.getCustomerNumber());
		// The finishing method code contains a non-ASCII letter, so this checks that the
		// characters survive parsing unchanged.
		assertEquals("L\u00d8-1", variation.getFinishingMethodCode());
		assertTrue(variation.isFixedDelivery());
		assertEquals(BigInteger.valueOf(7), variation.getQuantity());

		try {
			processor.preProcessBody(header, deliveryVariation("yes"));
			fail("a body that breaks its schema was accepted");
		} catch (JAXBException e) {
			// A failed parse must leave no unmarshalledmessage.xml in the working directory.
			assertFalse(new File("unmarshalledmessage.xml").exists());
		}

		try {
			processor.preProcessBody(processor.preProcessHeader(header("ADDLOCKER")), deliveryVariation("true"));
			fail("an unmapped function was accepted");
		} catch (Exception e) {
			// ADDLOCKER has no body mapping, so the refusal uses the same message format
			// PropertyFileHelper gives for a missing key.
			assertTrue(e.getMessage(), e.getMessage().startsWith("invalid value for property 'ADDLOCKER'"));
		}
	}
}
