/*
 * Calls ABSGenericWebServiceImpl.processRequest directly with header and body strings. The
 * ProxyAppServer on the classpath answers with the request's own header and body, so each result
 * should equal its input, apart from the handling of the XML declaration. The tests also cover how
 * a failure becomes a client SOAP fault and how the service recovers when the proxy connection is
 * dropped or refuses a request. Further tests check how PropertyFileHelper reads settings and what
 * it logs.
 */
package obvatia.webservice;

import obvatia.proxy.ProxyAppServer;
import obvatia.webservice.interaction.ProcessResult;
import obvatia.webservice.interaction.PropertyFileHelper;

import com.sun.xml.rpc.encoding.soap.SOAP12Constants;

import java.io.StringWriter;

import javax.xml.rpc.soap.SOAPFaultException;
import javax.xml.soap.DetailEntry;

import junit.framework.TestCase;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;

/**
 * Runs requests through the service implementation, as the JAX-RPC tie does.
 */
public class ABSGenericWebServiceImplTest extends TestCase {

	private static final String HEADER = "<ABSServiceHeader xmlns=\"http://obvatia/webservice/generated/xmlbindings/ABSServiceHeader\">"
			+ "<function xmlns=\"\">PDAROUTEDATAUSDOWNLOAD</function></ABSServiceHeader>";

	private static final String PDA_BODY = "<PDARouteDataUSDownloadRequest xmlns=\"http://obvatia/webservice/generated/xmlbindings/PDARouteDataUSDownloadRequest\">"
			+ "<PDARouteDataUSDownload xmlns=\"\"><PlantCode>1</PlantCode></PDARouteDataUSDownload></PDARouteDataUSDownloadRequest>";

	private static final String DECLARATION = "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>";

	private ABSGenericWebServiceImpl service = new ABSGenericWebServiceImpl();

	/**
	 * Both calls send the same header, so whether the declarations are stripped depends on the
	 * body's root element and not on the header's function. In the second call the header keeps
	 * its declaration too.
	 */
	public void testOnlyPdaRouteRequestsLoseTheirXmlDeclaration() {
		ProcessResult result = service.processRequest(DECLARATION + HEADER, DECLARATION + PDA_BODY);
		assertEquals(HEADER, result.getHeaderValue());
		assertEquals(PDA_BODY, result.getReturnValue());

		String body = DECLARATION + "<AddLockerRequest/>";
		result = service.processRequest(DECLARATION + HEADER, body);
		assertEquals(DECLARATION + HEADER, result.getHeaderValue());
		assertEquals(body, result.getReturnValue());
	}

	/**
	 * A null header makes processing throw a NullPointerException. The service is expected to wrap
	 * it in a fault with the client fault code, a message quoting both inputs, the service class
	 * as actor, and an ErrorDetails entry holding the exception text.
	 */
	public void testFailureBecomesClientFault() {
		try {
			service.processRequest(null, "<Body/>");
			fail("no fault");
		} catch (SOAPFaultException fault) {
			assertEquals(SOAP12Constants.FAULT_CODE_CLIENT, fault.getFaultCode());
			assertEquals("An unrecoverable exception occured when processing header: null, body: <Body/>",
					fault.getFaultString());
			assertEquals(ABSGenericWebServiceImpl.class.getName(), fault.getFaultActor());
			DetailEntry entry = (DetailEntry) fault.getDetail().getDetailEntries().next();
			assertEquals("ErrorDetails", entry.getElementName().getLocalName());
			assertTrue(entry.getValue(), entry.getValue().startsWith("Exception Message: java.lang.NullPointerException"));
		}
	}

	public void testLogsInAgainWhenTheApplicationServerIsLost() throws Exception {
		// shutdown below throws when no current instance exists, so this first request must have
		// made the service connect.
		service.processRequest(HEADER, "<A/>");

		// the connection is gone before the request
		ProxyAppServer.shutdown();
		// After shutdown, getInstance throws until the service connects again, yet the request
		// must still come back echoed.
		assertEquals("<B/>", service.processRequest(HEADER, "<B/>").getReturnValue());

		// the connection is there but refuses the request: log out, log in and send once more
		new ProxyAppServer("localhost", 0, true);
		// The new instance becomes current without any login, so a proxy object held from before
		// fails the current != this check. The call can only succeed after a fresh login on the
		// new instance.
		assertEquals("<C/>", service.processRequest(HEADER, "<C/>").getReturnValue());
	}

	public void testMissingSettingIsRefused() throws Exception {
		// A missing key and a missing file are both refused with messages that name the key or
		// file.
		assertEquals("1", PropertyFileHelper.readProperty(PropertyFileHelper.ABSGENERICWEBSERVICEPROPS, "stationNumber"));
		try {
			PropertyFileHelper.readProperty(PropertyFileHelper.ABSGENERICWEBSERVICEPROPS, "noSuchKey");
			fail("missing key accepted");
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("invalid value for property 'noSuchKey'"));
		}
		try {
			PropertyFileHelper.readProperty("nosuchfile.properties", "stationNumber");
			fail("missing file accepted");
		} catch (Exception e) {
			assertTrue(e.getMessage(), e.getMessage().startsWith("Unable to read property file: 'nosuchfile.properties"));
		}
	}

	public void testPropertyValuesStayOutOfTheLog() throws Exception {
		StringWriter log = new StringWriter();
		WriterAppender appender = new WriterAppender(new SimpleLayout(), log);
		// Attaching to the logger named PropertyFileHelper captures what the helper logs. The
		// finally block removes the appender so later tests do not write into this buffer.
		Logger.getLogger("PropertyFileHelper").addAppender(appender);
		try {
			assertEquals("secret-value", PropertyFileHelper.readProperty("credentials.properties", "password"));
		} finally {
			Logger.getLogger("PropertyFileHelper").removeAppender(appender);
		}
		// The helper must log that the file was read but never the value it returned.
		assertTrue(log.toString(), log.toString().contains("credentials.properties read"));
		assertFalse(log.toString(), log.toString().contains("secret-value"));
	}
}
