package obvatia.webservice.processing;

import obvatia.bl.webservice.WebServiceRequest;
import obvatia.bl.webservice.WebServiceResponse;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.ABSUtil;
import obvatia.webservice.interaction.ProcessResult;
import obvatia.webservice.interaction.ProxyAppServerHelper;

import org.apache.log4j.Logger;

/**
 * Lazily created singleton that wraps a header and body into a WebServiceRequest and passes it to
 * the application server.
 */
public class ProcessRequestHelper {
	
	private static ProcessRequestHelper instance = null;
	private ProxyAppServerHelper proxyAppServerHelper = null;
	
	private ProcessRequestHelper() 
		throws Exception {
		
	}
	
	/** singleton pattern */
	static public ProcessRequestHelper getInstance()
		throws Exception {
		if (instance == null) {
				instance = new ProcessRequestHelper();
		}
		return instance;
	}

	static Logger logger = Logger.getLogger("ProcessRequestHelper");
	
	/**
	 * Wraps the header and the body into a WebServiceRequest and sends it to the
	 * application server. If the call fails, the session is logged out and the
	 * request is sent once more.
	 * @param : header & body - XML String objects
	 * @return: ProcessResult 
	 */
	public ProcessResult processRequest(Object header, Object body)
		throws Exception {
		ProcessResult processResult = new ProcessResult();
		
		// Called before the request is built; the returned helper is not kept.
		ProxyAppServerHelper.getInstance();								
		
		WebServiceRequest webservicerequest = new WebServiceRequest();
		
			// header and body must not be null; toString() on null throws a NullPointerException
			// before any server call.
			String sHeader = header.toString();
			String sBody = body.toString();
			
			/**
			 *  special care for PDA for routes
			 */
			if(sBody.indexOf("PDARouteDataUSDownloadRequest")> 0 || sBody.indexOf("PDARouteDataUSUploadReques") > 0)
			{
				// Only PDA route requests are reformatted; every other request passes the original
				// header and body objects through unchanged.
				sHeader = ABSUtil.formatStringToXML(sHeader);
				// drop the XML declaration
				if(sHeader.indexOf("encoding=")>0)
				{
					// Cuts everything up to and including the first '>', so "<?xml version="1.0"
					// encoding="UTF-8"?><a/>" becomes "<a/>".
					sHeader = sHeader.substring(sHeader.indexOf(">")+1,sHeader.length());
				}	
				// Reassigned so that the stripped string, not the original object, goes into the
				// request.
				header = sHeader;	
			
				sBody = ABSUtil.formatStringToXML(sBody);
				if(sBody.indexOf("encoding=")>0)
				{
					sBody = sBody.substring(sBody.indexOf(">")+1,sBody.length());
				}	
				body = sBody;
			}
		
		webservicerequest.setWebServiceHeaderRequest(header);
		webservicerequest.setWebServiceRequest(body);
		webservicerequest.setWorkStationNumber(ProxyAppServerHelper.getInstance().getWorkStationNumber());
		
		WebServiceResponse webserviceresponse = null;
		try
		{
			// On any exception the session is logged out and the same request object is sent once
			// more; a second failure propagates to the caller.
			webserviceresponse = ProxyAppServer.getInstance().processWebServiceRequest(webservicerequest);
		}
		catch(Exception ex)
		{
			// log out, log in again and retry once
			ProxyAppServerHelper.getInstance().logout(false);
			ProxyAppServerHelper.getInstance();
			webserviceresponse = ProxyAppServer.getInstance().processWebServiceRequest(webservicerequest);
		}
		  
		// Both casts require the server to return Strings; any other type raises a
		// ClassCastException.
		processResult.setHeaderValue((String)webserviceresponse.getWebServiceHeaderResponse());
		processResult.setReturnValue((String)webserviceresponse.getWebServiceResponse());
		
		return processResult;
	}
}
