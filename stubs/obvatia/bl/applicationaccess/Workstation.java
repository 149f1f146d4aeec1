package obvatia.bl.applicationaccess;

import obvatia.bl.plant.BusinessUnit;

/**
 * Stand-in for the application server's workstation object.
 */
public class Workstation
{
	private BusinessUnit businessUnit;

	public Workstation(BusinessUnit businessUnit)
	{
		this.businessUnit = businessUnit;
	}

	public BusinessUnit getBusinessUnit()
	{
		return businessUnit;
	}
}
