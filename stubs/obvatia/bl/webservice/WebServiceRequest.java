package obvatia.bl.webservice;

/**
 * Stand-in for the application server's web service request: header, body and the number of the
 * workstation that sends them.
 */
public class WebServiceRequest
{
	private Object webServiceHeaderRequest;

	private Object webServiceRequest;

	private String workStationNumber;

	public Object getWebServiceHeaderRequest()
	{
		return webServiceHeaderRequest;
	}

	public void setWebServiceHeaderRequest(Object webServiceHeaderRequest)
	{
		this.webServiceHeaderRequest = webServiceHeaderRequest;
	}

	public Object getWebServiceRequest()
	{
		return webServiceRequest;
	}

	public void setWebServiceRequest(Object webServiceRequest)
	{
		this.webServiceRequest = webServiceRequest;
	}

	public String getWorkStationNumber()
	{
		return workStationNumber;
	}

	public void setWorkStationNumber(String workStationNumber)
	{
		this.workStationNumber = workStationNumber;
	}
}
