/*
 * Carries a status code and a configuration XML string as two independent properties with no
 * checks; both stay null until set.
 */
package obvatia.webservice;

/**
 * Bean that the route assistant's downloadRouteData answers with.
 */
public class ImportData
{
	private String statusCode;

	private String configXml;

	public String getStatusCode()
	{
		return statusCode;
	}

	public void setStatusCode(String statusCode)
	{
		this.statusCode = statusCode;
	}

	public String getConfigXml()
	{
		return configXml;
	}

	public void setConfigXml(String configXml)
	{
		this.configXml = configXml;
	}
}
