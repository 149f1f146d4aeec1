package obvatia.bl.webservice;

/**
 * Stand-in for the application server's web service response: a header response and a response.
 */
public class WebServiceResponse
{
	private Object webServiceHeaderResponse;

	private Object webServiceResponse;

	public WebServiceResponse(Object webServiceHeaderResponse, Object webServiceResponse)
	{
		this.webServiceHeaderResponse = webServiceHeaderResponse;
		this.webServiceResponse = webServiceResponse;
	}

	public Object getWebServiceHeaderResponse()
	{
		return webServiceHeaderResponse;
	}

	public Object getWebServiceResponse()
	{
		return webServiceResponse;
	}
}
