package obvatia.proxy;

import obvatia.bl.applicationaccess.ConfigurationMgr;
import obvatia.bl.customer.CustomerMgr;
import obvatia.bl.customer.Language;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.plant.PlantMgr;
import obvatia.bl.webservice.WebServiceRequest;
import obvatia.bl.webservice.WebServiceResponse;

/**
 * Stand-in for the ABSolute application server's client proxy, which is not part of this project.
 * It keeps one current instance, accepts any login, and answers a web service request with the
 * request's own header and body, provided it comes from the workstation that is logged in.
 */
public class ProxyAppServer
{
	private static ProxyAppServer current = null;

	private String userName = null;

	private String stationNumber = null;

	public ProxyAppServer(String nsServer, int nsPort, boolean useRegistry)
	{
		current = this;
	}

	public static ProxyAppServer getInstance() throws Exception
	{
		if (current == null)
			throw new Exception("No connection to the application server");
		return current;
	}

	public static void shutdown() throws Exception
	{
		getInstance();
		current = null;
	}

	public static void setNullProxy()
	{
		current = null;
	}

	public void login(String userName, String password, boolean b1, String stationNumber, int nsPort,
			boolean b2, boolean b3)
	{
		this.userName = userName;
		this.stationNumber = stationNumber;
	}

	/**
	 * The stand-in keeps no session values: the station name, main frame, business unit and
	 * language are accepted and not used.
	 */
	public void setStationName(String stationName)
	{
	}

	public void setMainFrame(Object mainFrame)
	{
	}

	public ConfigurationMgr getConfigurationMgr()
	{
		return new ConfigurationMgr();
	}

	public PlantMgr getPlantMgr()
	{
		return new PlantMgr();
	}

	public CustomerMgr getCustomerMgr()
	{
		return new CustomerMgr();
	}

	public void setCurrentBusinessUnit(BusinessUnit businessUnit)
	{
	}

	public void setCurrentLanguage(Language language)
	{
	}

	public WebServiceResponse processWebServiceRequest(WebServiceRequest request) throws Exception
	{
		if (current != this || userName == null || !stationNumber.equals(request.getWorkStationNumber()))
			throw new Exception("Not logged in at workstation " + request.getWorkStationNumber());
		return new WebServiceResponse(request.getWebServiceHeaderRequest(), request.getWebServiceRequest());
	}
}
