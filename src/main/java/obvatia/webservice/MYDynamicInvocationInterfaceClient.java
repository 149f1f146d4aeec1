/*
 * Sends SOAP RPC calls through the Apache SOAP Call API and prints every part of each exchange to
 * standard output. Each test method builds its own SOAPMappingRegistry that ties urn:ABS type
 * names to local bean classes. It then wraps string arguments as Parameters, sets up a Call over
 * an HTTP transport and invokes it against a fixed URL and SOAPAction. After the call it prints
 * the call, the response context, a rebuilt request envelope and the transport headers, then
 * either reads the return value or prints the fault fields. main runs testExportUSTEST, and the
 * static Class fields are filled lazily through loadClass and shared by every call in the JVM.
 */
package obvatia.webservice;

import obvatia.webservice.generated.xmlbindings.absserviceheader.ABSServiceHeader;
import obvatia.webservice.generated.xmlbindings.pdaroutedatausdownloadrequest.PDARouteDataUSDownloadRequest;
import obvatia.webservice.interaction.ProcessResult;

import java.io.IOException;
import java.net.URL;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.soap.Constants;
import org.apache.soap.SOAPException;
import org.apache.soap.encoding.SOAPMappingRegistry;
import org.apache.soap.encoding.soapenc.BeanMultiRefSerializer;
import org.apache.soap.rpc.Call;
import org.apache.soap.rpc.Parameter;
import org.apache.soap.rpc.Response;
import org.apache.soap.transport.http.SOAPHTTPConnection;
import org.apache.soap.util.Bean;

/**
 * Holds no instance state, so each test method gets everything it needs from its own locals and
 * the static fields.
 */
public class MYDynamicInvocationInterfaceClient{

	
	private static String qnameService = "ABSGenericWebService";
	private static String qnamePort = "ABSGenericWebServiceIF";

  
	/**
	 * Same value the methods pass literally as the target object URI and as the namespace of every
	 * mapped type name.
	 */
	public static String	BODY_NAMESPACE_VALUE	= "urn:ABS";
	public static String	NS_XSD								= "http://www.w3.org/2001/XMLSchema";
	/**
	 * XML Schema string type, built from NS_XSD, giving the qualified name xsd:string.
	 */
	public static QName	QNAME_TYPE_STRING			= new QName(NS_XSD, "string");
	/**
	 * Classes that testExportUS maps by name. Each field starts null and is set by loadClass on
	 * first use.
	 */
	static Class	absServiceResponseClass;
	static Class	pdaRouteDataUSDownloadResponseClass;
	static Class	absServiceHeaderClass;

	
	public MYDynamicInvocationInterfaceClient() {
		super();
	}
  
	/**
	 * Runs only testExportUSTEST. Any exception it throws is printed with its stack trace.
	 */
	public static void main(String[] args) throws ServiceException, IOException {
    try {
      // An instance is needed because the test methods are instance methods, not static ones.
      MYDynamicInvocationInterfaceClient tester = new MYDynamicInvocationInterfaceClient();
      tester.testExportUSTEST();
    }catch (Exception ed){
      ed.printStackTrace();
    }
  }

    /**
     * Calls processRequest with two XML documents passed as plain strings. It maps the response
     * and request bean types, invokes the call, dumps diagnostics, and then reports any SOAP
     * fault.
     */
    private void testExportUSTEST() throws Exception {
        // Call.invoke posts the envelope to this URL exactly as given, including the ?WSDL query.
        String urlString = "http://ws-host.example:8080/absgenericwebservice/ABSGenericWebService?WSDL";
        URL urlServiceProvider = new URL(urlString);
        String methodName = "processRequest";
        // The header's function element and the body's root element both name the same route-data
        // download request, and the two must agree for the server to pair them.
        String header = "<ABSServiceHeader xmlns=\"http://obvatia/webservice/generated/xmlbindings/ABSServiceHeader\">\n"
            + "    <messageID xmlns=\"\">ID009</messageID>\n"
            + "    <transactionType xmlns=\"\">New</transactionType>\n"
            + "    <function xmlns=\"\">PDAROUTEDATAUSDOWNLOAD</function>\n"
            + "    <application xmlns=\"\">JUnit Test</application>\n"
            + "    <customer xmlns=\"\">DemoCustomer</customer>\n"
            + "    <webuser xmlns=\"\">WEBUSER</webuser>\n"
            + "</ABSServiceHeader>\n";
        String body =  "<PDARouteDataUSDownloadRequest xmlns=\"http://obvatia/webservice/generated/xmlbindings/PDARouteDataUSDownloadRequest\">\n"
            + "    <PDARouteDataUSDownload xmlns=\"\">\n"
            + "        <PlantCode>1</PlantCode>\n"  
            + "        <PDACode>1</PDACode>\n" 
            + "        <AppVersion>1</AppVersion>\n"
            + "</PDARouteDataUSDownload>\n"
            + "</PDARouteDataUSDownloadRequest>";
       

        // Tells the Call which Java class to use for each urn:ABS type name when it serializes or
        // deserializes values of that type.
        SOAPMappingRegistry registry = new SOAPMappingRegistry();
        // Build the call.
        Vector params = new Vector();
        // Header and body travel as plain XML strings, not as mapped beans, so the
        // String_1/String_2 order must match the server's parameter order.
        params.addElement(new Parameter("String_1", String.class, header, Constants.NS_URI_SOAP_ENC));
        params.addElement(new Parameter("String_2", String.class, body, Constants.NS_URI_SOAP_ENC));

        // One serializer instance is used as both serializer and deserializer for every type
        // mapped below.
        BeanMultiRefSerializer serializer = new BeanMultiRefSerializer();
        // A reply typed urn:ABS ProcessResult is read into a ProcessResult bean by this mapping.
        registry
            .mapTypes(
                Constants.NS_URI_SOAP_ENC,
                new org.apache.soap.util.xml.QName(
                    "urn:ABS",
                    "ProcessResult"),
                ProcessResult.class,
                serializer,
                serializer);
        registry
            .mapTypes(
                Constants.NS_URI_SOAP_ENC,
                new org.apache.soap.util.xml.QName(
                    "urn:ABS",
                    "ABSServiceHeader"),
                ABSServiceHeader.class,
                serializer,
                serializer);
        registry
            .mapTypes(
                Constants.NS_URI_SOAP_ENC,
                new org.apache.soap.util.xml.QName(
                    "urn:ABS",
                    "PDARouteDataUSDownloadRequest"),
                PDARouteDataUSDownloadRequest.class,
                serializer,
                serializer);
        // Kept in a local so the response SOAP context can still be read after invoke returns.
        SOAPHTTPConnection st = new SOAPHTTPConnection();
        Call call = new Call();
        call.setSOAPTransport(st);
        call.setSOAPMappingRegistry(registry);
        // This URI becomes the namespace of the method element in the request body.
        call.setTargetObjectURI("urn:ABS");
        call.setMethodName(methodName);
        call.setEncodingStyleURI(Constants.NS_URI_SOAP_ENC);
        call.setParams(params);

        // Invoke the call.
        Response resp = null;

        try {
            // The timeout is in milliseconds, so 50000 allows 50 seconds.
            call.setTimeout(50000);

            // The SOAPAction header is sent apart from the method name. Here it names testRequest
            // while the body element names processRequest.
            resp =
                call.invoke(
                    urlServiceProvider,
                    "urn:ABS/action/ABSGenericWebServiceIF_testRequest");

            System.out.println("after=" + call.toString());
            System.out.println(
                "transport="
                    + st.getResponseSOAPContext().toString());
            // buildEnvelope builds a fresh request envelope from the call's current settings, so
            // the output shows what was sent, not the reply.
            System.out.println(
                "envelope=" + call.buildEnvelope().toString());

            // Builds a second envelope only to walk its body entries.
            Vector v = call.buildEnvelope().getBody().getBodyEntries();
            System.out.println("bodies=" + v.size());
            for (int i = 0; i < v.size(); i++) {
                // The cast expects every body entry to be a Bean. Any other entry throws
                // ClassCastException, which lands in the generic catch below with resp already
                // set.
                Bean b = (Bean) v.get(i);
                System.out.println(
                    "body["
                        + i
                        + "]="
                        + " type="
                        + b.type.getName()
                        + " value="
                        + b.value);
            }

            System.out.println("----------------");

            // Returns the headers the HTTP transport recorded for the exchange.
            Hashtable h = call.getSOAPTransport().getHeaders();
            System.out.println("soapheader.keys");
            // Keys and values are printed in two separate passes rather than as pairs.
            for (Enumeration keys = h.keys();
                keys.hasMoreElements();
                ) {
                System.out.println("key=" + keys.nextElement());
            }
            System.out.println("soapheader.values");
            for (Iterator it = h.values().iterator(); it.hasNext();) {
                System.out.println("value=" + it.next());
            }

        } catch (SOAPException e) {

            // A SOAPException here comes from the invoke or transport layer, not from a fault
            // element returned in a normal response.
            System.out.println("FaultCode=" + e.getFaultCode());
            System.out.println("Message=" + e.getMessage());
            System.out.println(
                "Caught SOAPException ("
                    + e.getFaultCode()
                    + "): "
                    + e.getMessage());
            // A SOAP failure ends the test here. Any other exception is only printed, and
            // execution goes on to the response check below when a response came back.
            return;
        } catch (Exception ex) {
            ex.printStackTrace();
            // resp is null only when invoke itself threw. If a later print threw instead, resp is
            // set and the fault check still runs.
            if (resp == null)
                return;
        } 

        

        // generatedFault is true when the server answered with a SOAP Fault element.
        if (!resp.generatedFault()) {

            // The return Parameter is fetched but nothing is printed, so a successful call shows
            // no result output.
            resp.getReturnValue();
        } else {
            System.out.println("response=" + resp);
            System.out.println(
                "FaultCode=" + resp.getFault().getFaultCode() + " FaultString=" + resp.getFault().getFaultString());
            // The fault actor URI is printed under the Message label.
            System.out.println(
                "Message=" + resp.getFault().getFaultActorURI());
        }

    }
    
    /**
     * Calls testRequest on a local endpoint without the WSDL query, sending an add-locker header
     * and body. Response classes are resolved by name through loadClass, and a missing class
     * surfaces as NoClassDefFoundError before any call is made.
     */
    private void testExportUS() throws Exception {
    	String urlString = "http://localhost:8080/absgenericwebservice/ABSGenericWebService";
    	URL urlServiceProvider = new URL(urlString);
    	String methodName = "testRequest";
    	String header = "<ABSServiceHeader xmlns=\"http://obvatia/webservice/generated/xmlbindings/ABSServiceHeader\">\n"
    		+ "    <messageID xmlns=\"\">ID009</messageID>\n"
    		+ "    <transactionType xmlns=\"\">New</transactionType>\n"
    		+ "    <function xmlns=\"\">ADDLOCKER</function>\n"
    		+ "    <application xmlns=\"\">JUnit Test</application>\n"
    		+ "    <customer xmlns=\"\">DemoCustomer</customer>\n"
    		+ "    <webuser xmlns=\"\">WEBUSER</webuser>\n"
    		+ "</ABSServiceHeader>\n";
    	// Several fragments lack a trailing newline, so the inner Locker elements end up on one
    	// line. Only whitespace changes.
    	String body =  "<AddLockerRequest xmlns=\"http://obvatia/webservice/generated/xmlbindings/AddLockerRequest\">\n"
    		+ "  <Locker xmlns=\"\">\n"
    		+ "   <customerNumber>1967</customerNumber>\n"
    		+ "   <Locker>171</Locker>"
    		+ "   <DeliveryPointCode>1_1967</DeliveryPointCode>"
    		+ "   <Remark>remarca 2121</Remark>"
    		+ "   <Active>true</Active> "
    		+ "</Locker>\n"
    		+ "</AddLockerRequest>\n"; 
    		
    	
    	Vector params = new Vector();
    	params.addElement(new Parameter("String_1", String.class, header, Constants.NS_URI_SOAP_ENC));
    	params.addElement(new Parameter("String_2", String.class, body, Constants.NS_URI_SOAP_ENC));
    	

    	BeanMultiRefSerializer serializer = new BeanMultiRefSerializer();
    	SOAPMappingRegistry registry = new SOAPMappingRegistry();
    	registry.mapTypes(Constants.NS_URI_SOAP_ENC, new org.apache.soap.util.xml.QName("urn:ABS", "ProcessResult"), ProcessResult.class, serializer, serializer);
      // Both processRequestResponse and ProcessResult map to ProcessResult.class, so a reply typed
      // either way is read into the same bean.
      registry.mapTypes(Constants.NS_URI_SOAP_ENC, new org.apache.soap.util.xml.QName("urn:ABS", "processRequestResponse"), ProcessResult.class, serializer, serializer);
      // On first use absServiceResponseClass is null, so loadClass runs and the result is cached
      // in the static field. Later calls reuse the cached Class.
      registry.mapTypes(Constants.NS_URI_SOAP_ENC, new org.apache.soap.util.xml.QName("urn:ABS", "ABSServiceResponse"), absServiceResponseClass == null ? (absServiceResponseClass = loadClass("obvatia.webservice.generated.xmlbindings.absserviceresponse.ABSServiceResponse")) : absServiceResponseClass, serializer, serializer);
      registry.mapTypes(Constants.NS_URI_SOAP_ENC, new org.apache.soap.util.xml.QName("urn:ABS", "PDARouteDataUSDownloadRequest"), PDARouteDataUSDownloadRequest.class, serializer, serializer);
      registry.mapTypes(Constants.NS_URI_SOAP_ENC, new org.apache.soap.util.xml.QName("urn:ABS", "PDARouteDataUSDownloadResponse"), pdaRouteDataUSDownloadResponseClass == null ? (pdaRouteDataUSDownloadResponseClass = loadClass("obvatia.webservice.generated.xmlbindings.pdaroutedatausdownloadresponse.PDARouteDataUSDownloadResponse")) : pdaRouteDataUSDownloadResponseClass, serializer, serializer);
    	// This maps the same urn:ABS ABSServiceHeader name to
    	// obvatia.webservice.ABSServiceHeader, while testExportUSTEST maps it to the generated
    	// class. The two never clash because each method builds its own registry.
    	registry.mapTypes(Constants.NS_URI_SOAP_ENC, new org.apache.soap.util.xml.QName("urn:ABS", "ABSServiceHeader"), absServiceHeaderClass == null ? (absServiceHeaderClass = loadClass("obvatia.webservice.ABSServiceHeader")) : absServiceHeaderClass, serializer, serializer);
      
        SOAPHTTPConnection st = new SOAPHTTPConnection();
        Call call = new Call();
    	call.setSOAPTransport(st);
    	call.setSOAPMappingRegistry(registry);
    	call.setTargetObjectURI("urn:ABS");
    	call.setMethodName(methodName);
    	call.setEncodingStyleURI(Constants.NS_URI_SOAP_ENC);
    	call.setParams(params);
    	
    	// Invoke the call.
    	Response resp = null;
        try {
        
            // 50000 ms, the same 50-second limit as testExportUSTEST.
            call.setTimeout(50000);
            resp =
                call.invoke(
                    urlServiceProvider,
                    "urn:ABS/action/ABSGenericWebServiceIF_testRequest");
        
            System.out.println("after=" + call.toString());
            System.out.println(
                "transport="
                    + st.getResponseSOAPContext().toString());
            System.out.println(
                "envelope=" + call.buildEnvelope().toString());
    
            Vector v = call.buildEnvelope().getBody().getBodyEntries();
            System.out.println("bodies=" + v.size());
            for (int i = 0; i < v.size(); i++) {
                Bean b = (Bean) v.get(i);
                System.out.println(
                    "body["
                        + i
                        + "]="
                        + " type="
                        + b.type.getName()
                        + " value="
                        + b.value);
            }
    
            System.out.println("----------------");
    
            Hashtable h = call.getSOAPTransport().getHeaders();
            System.out.println("soapheader.keys");
            for (Enumeration keys = h.keys();
                keys.hasMoreElements();
                ) {
                System.out.println("key=" + keys.nextElement());
            }
            System.out.println("soapheader.values");
            for (Iterator it = h.values().iterator(); it.hasNext();) {
                System.out.println("value=" + it.next());
            }
            
         } catch (SOAPException e) {
        	
            System.out.println("FaultCode=" + e.getFaultCode());
            System.out.println("Message=" + e.getMessage());
            System.out.println(
                "Caught SOAPException ("
                    + e.getFaultCode()
                    + "): "
                    + e.getMessage());
            return;
        } catch (Exception ex) {
            // No return follows, so execution carries on to the fault check whether or not invoke
            // succeeded.
            ex.printStackTrace();
        } 
        
        // If invoke threw a non-SOAP exception, resp is still null here and this line throws
        // NullPointerException out of the method.
        if(!resp.generatedFault()){
    	  System.out.println("@@@@@@@@@@@@@@@@2222");
    	  // The return value is read and then dropped. Only the marker line above shows success.
    	  resp.getReturnValue();
    	}
    	else{
    		System.out.println("response=" + resp);
            System.out.println(
                "FaultCode=" + resp.getFault().getFaultCode() + " FaultString=" + resp.getFault().getFaultString());
            System.out.println(
                "Message=" + resp.getFault().getFaultActorURI());
    	}
    	
    }

    /**
     * Calls downloadRouteData on a separate route-assistant service with three positional string
     * arguments. It expects an ImportData bean back and prints its status code and configuration
     * XML.
     */
    private void testImport_StrArg() throws Exception{
      System.out.println("start import str arg");
    	String urlString = "http://localhost:8080/absrouteassistant/ABSRouteAssistant";
    	URL urlServiceProvider = new URL(urlString);
    	String methodName = "downloadRouteData";

      SOAPMappingRegistry registry = new SOAPMappingRegistry();
    	BeanMultiRefSerializer serializer = new BeanMultiRefSerializer();
        // Registering ImportData lets the reply be deserialized into
        // obvatia.webservice.ImportData, which the cast further down depends on.
        registry.mapTypes(Constants.NS_URI_SOAP_ENC,  new org.apache.soap.util.xml.QName("urn:ABS", "ImportData"),ImportData.class,  serializer, serializer);
      
      
      Vector ve = new Vector();
      // The arguments are bound by position through the names String_1, String_2 and String_3, so
      // their order must match the server method's parameter order.
      ve.addElement(new Parameter("String_1",String.class,"1",Constants.NS_URI_SOAP_ENC));
      ve.addElement(new Parameter("String_2",String.class, "1",Constants.NS_URI_SOAP_ENC));
      ve.addElement(new Parameter("String_3",String.class,"10.00",Constants.NS_URI_SOAP_ENC));
      
      
      SOAPHTTPConnection st = new SOAPHTTPConnection();
      Call call = new Call();
    	call.setSOAPTransport(st);
    	call.setSOAPMappingRegistry(registry);
    	call.setTargetObjectURI("urn:ABS");
    	call.setMethodName(methodName);
    	call.setEncodingStyleURI(Constants.NS_URI_SOAP_ENC);
    	call.setParams(ve);
    	// Allows 180000 ms, which is three minutes, longer than the 50 seconds used by the other
    	// tests.
    	call.setTimeout(180000);
    	
    	// Invoke the call.
    	Response resp = null;
    	try {
        // The call is printed before and after invoke, so the two outputs can be compared.
        System.out.println("before="+ call.toString());
    	  // This SOAPAction names a different interface than the method element's namespace, and
    	  // both are sent as given.
    	  resp = call.invoke(urlServiceProvider, "urn:ABS/action/IIBillingWebMgr_downloadRouteData");
          
     	  System.out.println("after="+ call.toString());
    	  System.out.println("transport=" + st.getResponseSOAPContext().toString()) ;             
        System.out.println("envelope=" + call.buildEnvelope().toString());
        
        Vector v = call.buildEnvelope().getBody().getBodyEntries();
        System.out.println("bodies="+v.size());
        for (int i =0;i <v.size();i++){
           Bean b = (Bean)v.get(i);
           System.out.println("body["+i+"]="+ " type=" + b.type.getName()+" value="+b.value);
       }

     System.out.println("----------------");

     Hashtable h = call.getSOAPTransport().getHeaders();
     System.out.println("soapheader.keys");
       for (Enumeration keys = h.keys(); keys.hasMoreElements();) {
           System.out.println("key=" + keys.nextElement());
       }
     System.out.println("soapheader.values");
       for (Iterator it = h.values().iterator(); it.hasNext();) {
           System.out.println("value=" + it.next());
       }

      
      }catch(SOAPException e){
        System.out.println("FaultCode="+e.getFaultCode());
        System.out.println("Message="+e.getMessage());
        System.out.println("Caught SOAPException "+"(" + e.getFaultCode() + "): " + e.getMessage());
        return ;
      }catch(Exception ex){
        ex.printStackTrace();
      }
      // As in testExportUS, a non-SOAP exception from invoke leaves resp null, and this check then
      // throws NullPointerException.
      if(!resp.generatedFault()){
        Parameter returnParameter = resp.getReturnValue();
        // getValue returns the deserialized object. If the reply type is not mapped to ImportData,
        // this cast throws ClassCastException.
        ImportData ret = (ImportData) returnParameter.getValue();
        // A reply whose return element carries a null value is reported instead of being
        // dereferenced.
        if(ret == null){
          System.out.println("returnParam is null");
        
        }else{
          System.out.println("responseCode="+ ret.getStatusCode());
          System.out.println("linen="+ ret.getConfigXml());
        }
      }else{
        System.out.println("response=" + resp);
        System.out.println("FaultCode=" + resp.getFault().getFaultCode() + " FaultString=" 
          + resp.getFault().getFaultString());
        System.out.println("Message=" + resp.getFault().getFaultActorURI());
      }
    }

  

    /**
     * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError, so callers
     * can use it inside a ternary without a try block. The error keeps the cause's message, and
     * because it is an Error it passes through catch (Exception) blocks.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException cause) {
            throw new NoClassDefFoundError(cause.getMessage());
        }
    }
}
