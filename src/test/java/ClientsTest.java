/*
 * Starts the web application in an embedded Jetty server on port 8080 before each test and stops
 * it after each one. Each test runs a client's main method and checks what it prints, which is
 * captured by swapping System.out for a buffer. The dynamic invocation tests write header and
 * request files into a temporary directory and pass that directory's name with host and port. They
 * then expect response files written beside the inputs.
 */
import obvatia.webservice.DynamicInvocationInterfaceClient;
import obvatia.webservice.MYDynamicInvocationInterfaceClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;

import junit.framework.TestCase;

import org.apache.commons.io.FileUtils;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.util.resource.ResourceCollection;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Starts the web app as jetty:run does and runs the three command-line clients against it.
 */
public class ClientsTest extends TestCase {

	private Server server;

	protected void setUp() throws Exception {
		String basedir = System.getProperty("basedir");
		WebAppContext webApp = new WebAppContext();
		webApp.setContextPath("/absgenericwebservice");
		// Both paths are built from the basedir system property, so without it they resolve under
		// the literal text null and the web app finds no files.
		webApp.setBaseResource(new ResourceCollection(new String[] { basedir + "/src/main/webapp", basedir + "/target/wscompile/web" }));
		// Parent-first class loading makes the service use the same classes as the test classpath
		// instead of copies from the web app.
		webApp.setParentLoaderPriority(true);
		server = new Server(8080);
		server.setHandler(webApp);
		server.start();
	}

	protected void tearDown() throws Exception {
		server.stop();
	}

	private interface Client {
		void run() throws Exception;
	}

	/**
	 * Restores the original System.out even when the client throws, so output from later tests is
	 * not lost into this buffer.
	 */
	private static String output(Client client) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			client.run();
		} finally {
			System.setOut(out);
		}
		return printed.toString();
	}

	public void testProxyClientPrintsTheResult() throws Exception {
		String printed = output(() -> ProxyClient.main(new String[0]));
		assertTrue(printed, printed.contains("headerValue = <Buzz> ReturnValue = <Buzz>"));
	}

	public void testDynamicInvocationClientWritesTheResponses() throws Exception {
		// The directory is made in the working directory because only its name, not its full path,
		// is passed to the client.
		File dir = Files.createTempDirectory(Paths.get(""), "AddLocker").toFile();
		File request = new File(dir, "AddLockerRequest.xml");
		FileUtils.writeStringToFile(new File(dir, "ABSServiceHeader.xml"), "<ABSServiceHeader>\n<function>ADDLOCKER</function>\n</ABSServiceHeader>", "UTF-8");
		FileUtils.writeStringToFile(request, "<AddLockerRequest>\n<Locker/>\n</AddLockerRequest>", "UTF-8");
		String[] args = { dir.getName(), "localhost:8080" };

		String printed = output(() -> DynamicInvocationInterfaceClient.main(args));
		assertTrue(printed, printed.contains("OK PROCESSED!"));
		assertEquals("<ABSServiceHeader><function>ADDLOCKER</function></ABSServiceHeader>",
				FileUtils.readFileToString(new File(dir, "ABSServiceResponse.xml"), "ISO-8859-1"));
		assertEquals("<AddLockerRequest><Locker/></AddLockerRequest>",
				FileUtils.readFileToString(new File(dir, dir.getName() + "Response.xml"), "ISO-8859-1"));

		// Emptying the request file makes the client refuse to send and print a warning instead.
		FileUtils.writeStringToFile(request, "", "UTF-8");
		printed = output(() -> DynamicInvocationInterfaceClient.main(args));
		assertTrue(printed, printed.contains("check input files, one input is empty !"));
	}

	/**
	 * Each call checks the message printed for one bad argument list: a single argument, the pair
	 * classes and localhost, and a directory that does not exist.
	 */
	public void testDynamicInvocationClientRefusesBadArguments() throws Exception {
		assertTrue(output(() -> DynamicInvocationInterfaceClient.main(new String[] { "AddLocker" }))
				.contains("exit client test , please add arguments :"));
		assertTrue(output(() -> DynamicInvocationInterfaceClient.main(new String[] { "classes", "localhost" }))
				.contains("Invalid parameters!"));
		assertTrue(output(() -> DynamicInvocationInterfaceClient.main(new String[] { "noSuchDir", "localhost:8080" }))
				.contains("wrong directory name !"));
	}

	public void testApacheSoapClientGetsNoFault() throws Exception {
		String printed = output(() -> MYDynamicInvocationInterfaceClient.main(new String[0]));
		// The Apache SOAP client is expected to print its result with exactly one body entry and
		// no fault code.
		assertTrue(printed, printed.contains("after=") && printed.contains("bodies=1"));
		assertFalse(printed, printed.contains("FaultCode="));
	}
}
