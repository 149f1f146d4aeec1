package obvatia.bl.applicationaccess;

import obvatia.bl.plant.BusinessUnit;

/**
 * Stand-in for the application server's configuration manager: every workstation belongs to
 * business unit 1.
 */
public class ConfigurationMgr
{
	public Workstation getWorkstation(String stationNumber, boolean reload)
	{
		return new Workstation(new BusinessUnit(1));
	}
}
