/*
 * Implements the service endpoint: processRequest hands header and body to the
 * ProcessRequestHelper singleton and returns its ProcessResult. Any exception from that work goes
 * to createSOAPException, which logs the failing header and body at fatal level with the
 * exception's class, text, cause and stack trace. It then throws a SOAPFaultException with a
 * client fault code, so a failed request reaches the caller as a SOAP fault instead of a return
 * value.
 */
package obvatia.webservice;

import obvatia.webservice.interaction.ProcessResult;
import obvatia.webservice.processing.ProcessRequestHelper;

import com.sun.xml.rpc.encoding.soap.SOAP12Constants;

import javax.xml.namespace.QName;
import javax.xml.rpc.soap.SOAPFaultException;
import javax.xml.soap.Detail;
import javax.xml.soap.SOAPException;
import javax.xml.soap.SOAPFactory;

import org.apache.log4j.Logger;

public class ABSGenericWebServiceImpl implements ABSGenericWebServiceIF
{

	static Logger logger = Logger.getLogger("ABSGenericWebServiceImpl");

	public ABSGenericWebServiceImpl()
	{
	}

	public ProcessResult processRequest(String header, String body) {
		ProcessResult result = null;
		try {
			result = ProcessRequestHelper.getInstance().processRequest(header, body);
		} 
		catch (Exception exception) {
			createSOAPException(SOAP12Constants.FAULT_CODE_CLIENT, header, body, exception);
		}
		// Reached only when the helper returned without throwing, because createSOAPException
		// always ends by throwing.
		return result;
	}


	/**
	 * Never returns normally despite its void type; every path ends in the throw at the bottom.
	 */
	public void createSOAPException(QName qname, String header, String body, Exception exception) 
	{
		StringBuffer stackTrace = new StringBuffer();
		// Each frame goes on its own CRLF-prefixed line, so a trace of three frames yields three
		// lines after the Stack Trace label.
		if(exception.getStackTrace() != null && exception.getStackTrace().length > 0){
			for(int i=0; i<exception.getStackTrace().length; i++){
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
		String message = "An unrecoverable exception occured when processing header: " + header + ", body: " + body;
		logger.fatal(message + ", details: " + details);
		logger.fatal(details);
		try
		{
			detail = SOAPFactory.newInstance().createDetail();
			// Only the exception's toString text goes into the ErrorDetails element; the longer
			// details text stays in the log.
			detail.addChildElement("ErrorDetails").addTextNode(exceptionMessage);
		}
		catch(SOAPException soapexception)
		{
			soapexception.printStackTrace();
		}
		// If building the Detail failed above, detail is still null and the fault is thrown
		// without one. The fault actor is this class's name.
		throw new SOAPFaultException(qname, message, className, detail);
	}


}
