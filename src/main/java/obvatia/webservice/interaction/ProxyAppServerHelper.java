/*
 * Keeps one logged-in connection to the application server through ProxyAppServer. The constructor
 * clears all fields and calls init, which reads the connection, JNDI and logging settings from the
 * generic web service property file, sets JNDI system properties when a factory is configured,
 * prepares ExceptionHandler, and then connects, logging in only when the static proxyAppServer is
 * null. getInstance creates the helper once and, whenever the proxy reference is null or
 * ProxyAppServer.getInstance throws, logs out and runs init again to reconnect. After login, the
 * workstation's business unit, plant and language are loaded and set as the current session
 * values; logout shuts the proxy down and clears the reference.
 */
package obvatia.webservice.interaction;

import obvatia.bl.applicationaccess.Workstation;
import obvatia.bl.customer.Language;
import obvatia.bl.plant.BusinessUnit;
import obvatia.bl.plant.Plant;
import obvatia.bl.session.Session;
import obvatia.proxy.ProxyAppServer;
import obvatia.util.ExceptionHandler;

import org.apache.log4j.Logger;

@SuppressWarnings("deprecation")
public class ProxyAppServerHelper {
	private static ProxyAppServerHelper instance = null;
	/**
	 * Shared state across calls: null means not connected, and logout and failed connects reset
	 * it, which makes the next getInstance reconnect.
	 */
	static ProxyAppServer proxyAppServer;
	Logger logger;
	/**
	 * These constants are key names in the generic web service property file.
	 */
	private final String NSSERVER = "nsServer";

	private final String NSPORT = "nsPort";

	private final String USERNAME = "userName";

	private final String PASSWORD = "password";

	private final String STATIONNUMBER = "stationNumber";

	private final String USERMIREGISTRY = "useRMIRegistry";

	private final String INITIALCONTEXTFACTORY = "initialContextFactory";

	private final String URLPROVIDER = "urlProvider";

	private final String SECURITYPRINCIPAL = "securityPrincipal";

	private final String SECURITYCREDENTIALS = "securityCredentials";

	String nsServer;

	int nsPort;

	String userName;

	String password;

	String stationNumber;

	/**
	 * Passed to the ProxyAppServer constructor to choose whether the RMI registry is used.
	 */
	boolean useregistry;

	String initialContextFactory, urlProvider, securityCredentials,
			securityPrincipal;

	Session session;

	static String logdir = null;

	/**
	 * If init throws here, the assignment in getInstance never happens, so instance stays null and
	 * the next call tries again from scratch.
	 */
	private ProxyAppServerHelper() throws Exception {
		proxyAppServer = null;
		logger = Logger.getLogger(this.getClass().getName());

		// Parameters to connect to the Application server
		nsServer = null;
		nsPort = 0;
		userName = null;
		password = null;
		stationNumber = null;
		useregistry = true;

		initialContextFactory = null;
		urlProvider = null;
		securityCredentials = null;
		securityPrincipal = null;

		session = null;
		init();
	}

	/**
	 * Synchronized on the class, so the lazy creation and any reconnect run one caller at a time.
	 */
	public static synchronized ProxyAppServerHelper getInstance() throws Exception {
		if (instance == null) {
			instance = new ProxyAppServerHelper();
		}
		try {
			if (proxyAppServer == null) {
				instance.logout(true);
				instance.init();
			}
			// The returned proxy is discarded; this call serves only as a check, and any exception
			// from it leads to the reconnect in the catch.
			ProxyAppServer.getInstance();
		} catch (Exception ex) {
			// Passes false, so no web session cleanup is attempted on a connection already found
			// failing; if init throws again, the exception leaves getInstance.
			instance.logout(false);
			instance.init();
		}

		return instance;

	}

	/**
	 * Every key must be present in the file even if its value is empty, because readProperty
	 * throws on a missing key and aborts the whole init.
	 */
	public void init() throws Exception {
		logger.info("Initializing Application Server settings");

		// Parameters to connect to the Application server
		nsServer = PropertyFileHelper.readProperty(
				PropertyFileHelper.ABSGENERICWEBSERVICEPROPS, NSSERVER);
		// A non-numeric value throws NumberFormatException, so init stops before connecting.
		nsPort = new Integer(PropertyFileHelper.readProperty(
				PropertyFileHelper.ABSGENERICWEBSERVICEPROPS, NSPORT))
				.intValue();
		userName = PropertyFileHelper.readProperty(
				PropertyFileHelper.ABSGENERICWEBSERVICEPROPS, USERNAME);
		password = PropertyFileHelper.readProperty(
				PropertyFileHelper.ABSGENERICWEBSERVICEPROPS, PASSWORD);

		stationNumber = PropertyFileHelper.readProperty(
				PropertyFileHelper.ABSGENERICWEBSERVICEPROPS, STATIONNUMBER);

		// Decision whether to use the RMI registry or not
		useregistry = new Boolean(PropertyFileHelper.readProperty(
				PropertyFileHelper.ABSGENERICWEBSERVICEPROPS, USERMIREGISTRY))
				.booleanValue();

		// JNDI settings, applied only when an initial context factory is set
		initialContextFactory = PropertyFileHelper.readProperty(
				PropertyFileHelper.ABSGENERICWEBSERVICEPROPS,
				INITIALCONTEXTFACTORY);
		urlProvider = PropertyFileHelper.readProperty(
				PropertyFileHelper.ABSGENERICWEBSERVICEPROPS, URLPROVIDER);
		securityPrincipal = PropertyFileHelper.readProperty(
				PropertyFileHelper.ABSGENERICWEBSERVICEPROPS, SECURITYPRINCIPAL);
		securityCredentials = PropertyFileHelper.readProperty(
				PropertyFileHelper.ABSGENERICWEBSERVICEPROPS,
				SECURITYCREDENTIALS);

		logdir = PropertyFileHelper.readProperty(
				PropertyFileHelper.ABSGENERICWEBSERVICEPROPS, "logdir");

		// An empty factory value skips the block; otherwise the four values become JVM-wide system
		// properties that every later InitialContext in the process sees.
		if (initialContextFactory != null && !initialContextFactory.equals("")) {
			System.setProperty("java.naming.factory.initial",
					initialContextFactory);
			System.setProperty("java.naming.provider.url", urlProvider);
			System.setProperty("java.naming.security.principal",
					securityPrincipal);
			System.setProperty("java.naming.security.credentials",
					securityCredentials);
		}

		// Exception handler
		if (!ExceptionHandler.getLogFileName()) {
			if (logdir != null) {
				ExceptionHandler.setLogFileName(logdir,
						"ABSgenericWebserviceErrLog");
			} else
				ExceptionHandler.setLogFileName("",
						"ABSgenericWebserviceErrLog");
		}

		ExceptionHandler.setWorkingMode(1);
		ExceptionHandler.setUserName(userName);

		// connect to application server
		connectToAppServer();
	}

	/**
	 * On failure the reference is reset to null before rethrowing, so the next getInstance retries
	 * the login.
	 */
	private synchronized void connectToAppServer() throws Exception {
		try {
			logger.info("Connecting to app server");
			if (proxyAppServer == null) {
				logger.debug("No proxy app server yet...");
				loginAbssolute(nsServer, nsPort, userName, password,
						stationNumber);
			}
		} catch (Exception e) {
			logger.info("Cannot connect to the ABSSolute Server", e);
			proxyAppServer = null;
			throw e;
		}
	}

	private void loginAbssolute(String nsServer, int nsPort, String userName,
			String password, String stationNumber) throws Exception {
		logger.info("ABSloginAbssolute nsServer " + nsServer + " nsPort "
				+ nsPort + " userName " + userName + " password ****"
				+ " stationNumber " + stationNumber);

		if (proxyAppServer == null) {
			logger.debug("Creating new ProxyAppServer");
			// Tells apart a failure of ProxyAppServer.getInstance, which needs no cleanup, from a
			// failed shutdown of a leftover proxy, which is then forced to null.
			boolean proxyFoundNull = true;
			try {
				logger.debug("check if was shut down before ");
				ProxyAppServer tmpProxy = ProxyAppServer.getInstance();
				if (tmpProxy != null) { // not destroyed correctly
					proxyFoundNull = false;

					logger.debug("proxy not destroyed yet shut down first ");
					ProxyAppServer.shutdown();
					logger.debug("proxy is shut down ok");
				}
			} catch (Exception e) {
				if (!proxyFoundNull) {// error to destroy proxy instance
					logger
							.debug("error when proxy was shut down set instance proxy found to null : "
									+ e.getMessage());
					try {
						ProxyAppServer.setNullProxy();
					} catch (Exception e2) {
						logger
								.debug("error when set to null proxy instance "
										+ e2.getMessage());
					}
				}
			}
			// Built only after any leftover proxy is shut down or cleared, so the login below runs
			// on a fresh connection.
			proxyAppServer = new ProxyAppServer(nsServer, nsPort, useregistry);
			logger.debug("New ProxyAppServer created");
		}

		logger
				.debug("Try to establish connection with the application server");
		// Authenticate the User

		logger.debug("Try to log in...");
		ProxyAppServer.getInstance().login(userName, password, false,
				stationNumber, nsPort, false, false);

		logger.debug("Set session values - start ");
		ProxyAppServer.getInstance().setStationName(stationNumber);
		ProxyAppServer.getInstance().setMainFrame(null);

		// Each step fetches an object by ID from its manager: workstation, then its business unit,
		// then that unit's plant, then the plant's language. The fetched objects replace the ones
		// held, so the current business unit carries the fully loaded plant and language.
		Workstation workstation = ProxyAppServer.getInstance()
				.getConfigurationMgr().getWorkstation(stationNumber, false);
		BusinessUnit businessUnit = (BusinessUnit) ProxyAppServer.getInstance()
				.getPlantMgr().getBusinessUnit(
						workstation.getBusinessUnit().getID());
		businessUnit.setPlant((Plant) ProxyAppServer.getInstance()
				.getPlantMgr().getPlant(
						businessUnit.getPlant().getID()));
		businessUnit.getPlant().setLanguage(
				(Language) ProxyAppServer.getInstance().getCustomerMgr()
						.getLanguage(
								businessUnit.getPlant().getLanguage().getID()));

		ProxyAppServer.getInstance().setCurrentBusinessUnit(businessUnit);
		ProxyAppServer.getInstance().setCurrentLanguage(
				businessUnit.getPlant().getLanguage());

		logger.debug("Set session values - end");
	}

	/**
	 * With clearSession true, the web sessions are cleaned up before shutdown; errors in this
	 * block are only logged, and the finally block always clears the reference so the next
	 * getInstance reconnects.
	 */
	public void logout(boolean clearSession) throws Exception {
		logger.info("Log out of ABSSolute application server");

		if (proxyAppServer != null) {

			try {
				if (clearSession)
					proxyAppServer.getCustomerMgr().cleanUpWEBSessions();
				logger.info("clear proxyAppServer");
				// Errors from this first shutdown are ignored, while errors from the next call
				// reach the outer catch and are logged.
				try {
					ProxyAppServer.shutdown();
					logger.info("proxy shut down");
				} catch (Exception e2) {
					// ignore existing connection
				}
				ProxyAppServer.shutdown();

			} catch (Exception e) {
				logger.info("proxy shut down + error " + e.getMessage());

			} finally {
				proxyAppServer = null;

			}
		}

	}

	/**
	 * Holds the value read by the last init, or null if init never completed.
	 */
	public String getWorkStationNumber() {
		return stationNumber;
	}
}
