package obvatia.bl.plant;

import obvatia.bl.customer.Language;

/**
 * Stand-in for the application server's plant object.
 */
public class Plant
{
	private int id;

	private Language language;

	public Plant(int id)
	{
		this.id = id;
	}

	public int getID()
	{
		return id;
	}

	public Language getLanguage()
	{
		return language;
	}

	public void setLanguage(Language language)
	{
		this.language = language;
	}
}
