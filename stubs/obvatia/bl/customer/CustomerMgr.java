package obvatia.bl.customer;

/**
 * Stand-in for the application server's customer manager.
 */
public class CustomerMgr
{
	public Object getLanguage(int id)
	{
		return new Language(id);
	}

	/**
	 * The stand-in keeps no web sessions, so there is nothing to clean up.
	 */
	public void cleanUpWEBSessions()
	{
	}
}
