package obvatia.bl.session;

/**
 * Stand-in for the application server's session object; the web service only declares a field
 * of this type.
 */
public class Session
{
}
