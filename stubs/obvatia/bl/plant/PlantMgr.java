package obvatia.bl.plant;

import obvatia.bl.customer.Language;

/**
 * Stand-in for the application server's plant manager: business unit n lies in plant n, and
 * plant n speaks language n.
 */
public class PlantMgr
{
	public Object getBusinessUnit(int id)
	{
		BusinessUnit businessUnit = new BusinessUnit(id);
		businessUnit.setPlant(new Plant(id));
		return businessUnit;
	}

	public Object getPlant(int id)
	{
		Plant plant = new Plant(id);
		plant.setLanguage(new Language(id));
		return plant;
	}
}
