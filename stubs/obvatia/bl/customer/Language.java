package obvatia.bl.customer;

/**
 * Stand-in for the application server's language object.
 */
public class Language
{
	private int id;

	public Language(int id)
	{
		this.id = id;
	}

	public int getID()
	{
		return id;
	}
}
