package obvatia.bl.plant;

/**
 * Stand-in for the application server's business unit object.
 */
public class BusinessUnit
{
	private int id;

	private Plant plant;

	public BusinessUnit(int id)
	{
		this.id = id;
	}

	public int getID()
	{
		return id;
	}

	public Plant getPlant()
	{
		return plant;
	}

	public void setPlant(Plant plant)
	{
		this.plant = plant;
	}
}
