/*
 * Command-line test client that sends a header file and a request file from a test directory to
 * the processRequest operation by dynamic invocation and writes the returned parts back into that
 * directory. main checks for two arguments, setParameters fills the static fields from them and
 * the working directory, and checkValidParams rejects bad ones before any call is built.
 * testGenericWebService builds an unconfigured Call and reads the inputs through fillInputXML,
 * then executeWebService points the Call at the given host and port, invokes it and saves the
 * header and return values as files. A failure during the call is logged and rethrown as a
 * SOAPFaultException.
 */
package obvatia.webservice;

import obvatia.util.ExceptionHandler;
import obvatia.webservice.interaction.ProcessResult;

import com.sun.xml.rpc.encoding.soap.SOAP12Constants;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;

import javax.xml.namespace.QName;
import javax.xml.rpc.Call;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;
import javax.xml.rpc.ServiceFactory;
import javax.xml.rpc.soap.SOAPFaultException;
import javax.xml.soap.Detail;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.apache.commons.io.IOUtils;
import org.apache.log4j.Logger;

public class DynamicInvocationInterfaceClient {

       /**
        * Names without a namespace; they only label the Service and Call built in createCall,
        * which has no WSDL to check them against.
        */
       private static String qnameService = "ABSGenericWebService";
       private static String qnamePort = "ABSGenericWebServiceIF";
       static Logger logger = Logger
            .getLogger("DynamicInvocationInterfaceClient");


    
public static String NS_XSD = "http://www.w3.org/2001/XMLSchema";
public static QName QNAME_TYPE_STRING = new QName(NS_XSD, "string");
public static String BODY_NAMESPACE_VALUE = "urn:ABS";

/**
 * These statics are filled by setParameters and read by the instance methods, so setParameters has
 * to run first; headerStr and bodyStr are filled later by fillInputXML.
 */
private static String testDirName;
private static String functionName;
private static String urlAddress;
private static String dirName;
private static String headerStr;
private static String bodyStr;


public static void main(String[] args) throws ServiceException, IOException{
	try
	{
        // Both arguments are required: the test directory name relative to the working directory,
        // and the host:port of the server.
        if (args == null || args.length < 2 || args[0] == null || args[1] == null ) {
            System.out.println("exit client test , please add arguments :");
            System.out.println("functionName, ip:portNumber(where web service is installed)!");
            return;
        }
        System.out.println(" directory name = " + args[0]);
        System.out.println(" IPaddress = " + args[1]);
				DynamicInvocationInterfaceClient.setParameters(args);

				if(!DynamicInvocationInterfaceClient.checkValidParams())
					return;
				new DynamicInvocationInterfaceClient().testGenericWebService();
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
		
}

private static boolean checkValidParams(){
	// A colon is the only format check on the address, so localhost:8080 passes while localhost is
	// rejected before any call is made.
	if(urlAddress.indexOf(":")<0){
		System.out.println("Invalid parameters!");
		return false;
	}
	File dir = new File(dirName + File.separator + testDirName);
	if(!dir.exists()){
		System.out.println("wrong directory name !");
		return false;
	}
	return true;
}

private static void setParameters(String[] args){
	testDirName = args[0];
	// The function name is the part of the test directory name before the first backslash:
	// getQuote\case1 gives getQuote. A name with no backslash, or one starting with it, is used
	// whole.
	if(testDirName.indexOf("\\")>0)
		functionName =testDirName.substring(0,testDirName.indexOf("\\"));
	else
		functionName =testDirName;
	urlAddress = args[1]; // ipNumber:portNumber
	File dirPath = null;
	try{
		dirPath = new File(".");
		dirName = dirPath.getCanonicalPath();//returns the value of the current directory
	}
	catch(Exception ex){
		ExceptionHandler.handle(ex);
		// With an empty dirName the test directory path begins with the separator and is resolved
		// from the filesystem root.
		dirName = "";
	}
}

private void fillInputXML(){
	File[] files;
	File dir = new File(dirName + File.separator + testDirName);
		if(!dir.exists()) return;
		files = dir.listFiles();
		// A file named ABSServiceHeader*.xml becomes the header; one with Request after its first
		// character and ending in .xml, such as getQuoteRequest.xml, becomes the body. When
		// several files match, the one listed last wins.
		for(int i=0;i<files.length;i++){
			if(files[i].getName().startsWith("ABSServiceHeader") && files[i].getName().endsWith(".xml")){
				headerStr = readStringFromFile(files[i]);
			}
			if(files[i].getName().indexOf("Request")>0 && files[i].getName().endsWith(".xml")){
				bodyStr = readStringFromFile(files[i]);
			}
		}
}

private String readStringFromFile(File file)
	{
		String strResult = "";
		BufferedReader buf = null;
		try
		{
			buf = new BufferedReader(new InputStreamReader(new FileInputStream(file)));
			// Lines are joined with no separator, so a file holding <a> and </a> on two lines
			// reads as <a></a>; on any read error the result is empty, which testGenericWebService
			// treats as a missing input.
			for(String line = buf.readLine(); line != null; line = buf.readLine())
				strResult = strResult + line;

			return strResult;
		}
		catch(Exception ex)
		{
			ExceptionHandler.handle(ex);
			return "";
		}
		finally
		{
			IOUtils.closeQuietly(buf);
		}
	}

private void writeStringInFile(String str, String fileName){

		FileOutputStream fos = null;
		OutputStreamWriter osw = null;
		
		try
        {
		        File file = new File(dirName + File.separator + testDirName, fileName);
					// The file is overwritten rather than appended to, and is encoded as
					// ISO-8859-1 whatever the platform default used when reading.
					fos = new FileOutputStream(file.getAbsolutePath(), false);
					osw = new OutputStreamWriter(fos, "ISO-8859-1");
					osw.write(str);
					}
			catch (IOException ex)
			{
				ExceptionHandler.handle(ex, ex.getMessage());
			}
			catch (Exception ex)
			{
				ExceptionHandler.handle(ex);
			}
			finally
			{
				try
				{
				    // The writer is closed first so its buffered characters are flushed into the
				    // stream before the stream itself is closed.
				    if (osw != null)
				        osw.close();
				    if (fos != null)
				        fos.close();
				}
				catch (Exception ex)
				{
				    ExceptionHandler.handle(ex);
				}
			}
		}

public void testGenericWebService () throws ServiceException {

        Call call = createCall();

        String operationName = "processRequest";
		// Both parameters are declared by hand as xsd:string inputs because the Call was created
		// without WSDL; their order matches params below, header then body.
		call.addParameter("String_1", QNAME_TYPE_STRING, ParameterMode.IN);
		call.addParameter("String_2", QNAME_TYPE_STRING, ParameterMode.IN);
		
		fillInputXML();
		// An empty or missing header or body stops the test before any request is sent.
		if(headerStr==null || headerStr.equals("") || bodyStr==null || bodyStr.equals("")){
			System.out.println("check input files, one input is empty !   ");
			return;
		}
		String[] params = new String[2];
		params[0] = this.headerStr;
		params[1] = this.bodyStr;
		
		executeWebService(call,operationName,params);

	}

	private ProcessResult executeWebService(Call call, String operationName, String[] params) {
		ProcessResult result = null;
		String endPoint = "http://" + urlAddress + "/absgenericwebservice/ABSGenericWebService";
		try {
			call.setTargetEndpointAddress(endPoint);
			call.setProperty(Call.SOAPACTION_USE_PROPERTY, new Boolean(true));
			call.setProperty(Call.SOAPACTION_URI_PROPERTY, Call.SOAPACTION_URI_PROPERTY);
			// Requests use SOAP section 5 encoding; the return type and operation name set next
			// complete the setup that invoke needs.
			call.setProperty(Call.ENCODINGSTYLE_URI_PROPERTY, "http://schemas.xmlsoap.org/soap/encoding/");

			// The response element urn:ABS ProcessResult is mapped to the ProcessResult class.
			call.setReturnType(new QName("urn:ABS", "ProcessResult"), ProcessResult.class);
			call.setOperationName(new QName(BODY_NAMESPACE_VALUE, operationName));

			ProcessResult processResult = (ProcessResult) call.invoke(params);
			// The returned header lands in ABSServiceResponse.xml and the return value in a file
			// named after the function, such as getQuoteResponse.xml, both inside the test
			// directory.
			writeStringInFile(processResult.getHeaderValue(), "ABSServiceResponse.xml");
			writeStringInFile(processResult.getReturnValue(), functionName + "Response.xml");
            
			System.out.println("OK PROCESSED!");

		} catch (Exception exception) {
			// Every failure here, including a fault from the server, is rethrown as a new
			// SOAPFaultException that propagates through testGenericWebService to the catch in
			// main.
			createSOAPException(SOAP12Constants.FAULT_CODE_CLIENT, headerStr, bodyStr, exception);

		}
		return result;
	}

	public void createSOAPException(QName qname, String header, String body, Exception exception) {
		StringBuffer stackTrace = new StringBuffer();
		if (exception.getStackTrace() != null && exception.getStackTrace().length > 0) {
			for (int i = 0; i < exception.getStackTrace().length; i++) {
				StackTraceElement stacktraceelement = exception.getStackTrace()[i];
				stackTrace.append("\r\n");
				stackTrace.append(stacktraceelement.toString());
			}
		}

		String className = getClass().getName();
		Detail detail = null;
		String exceptionClass = "Exception Class: " + exception.getClass().toString();
		String exceptionMessage = "Exception Message: " + exception.toString();
		String exceptionCause = "Exception Cause: " + exception.getCause();
		String stackTraceText = "Stack Trace: " + stackTrace.toString();
		String details = exceptionClass + ", " + "\r\n" + exceptionMessage + ", " + "\r\n" + exceptionCause + ", " + "\r\n" + stackTraceText;
		String message = "An unrecoverable exception occured when processing header: " + header + ", body: " + body + ", details: " + details;
		logger.fatal(message);
		logger.fatal(details);
		try {
			detail = SOAPFactory.newInstance().createDetail();
			// The ErrorDetails element carries the full details text, stack trace included, and
			// the fault message embeds it as well.
			detail.addChildElement("ErrorDetails").addTextNode(details);
		} catch (SOAPException soapexception) {
			soapexception.printStackTrace();
		}
		throw new SOAPFaultException(qname, message, className, detail);
	}

	private Call createCall() throws ServiceException {
		// Retrieve the Call object
		ServiceFactory factory = ServiceFactory.newInstance();
		// The Service is created from a bare name with no WSDL, so the Call it returns knows
		// nothing of the operation until testGenericWebService and executeWebService configure it.
		Service service = factory.createService(new QName(qnameService));
		QName port = new QName(qnamePort);
		Call call = service.createCall(port);
		return call;
	}

}
