/*
 * Reads named property files and caches them: the first readProperty for a file loads it through
 * PropertiesFileLoader and stores it in a static map keyed by file name, and later reads reuse
 * that object. A missing key throws an Exception naming the key and file, while an empty value is
 * only logged as a warning and returned. Nothing in this class removes map entries, so changes to
 * a file after its first read are not picked up while the process runs.
 */
package obvatia.webservice.interaction;

import java.io.IOException;
import java.util.HashMap;
import java.util.Properties;

import org.apache.log4j.Logger;

public class PropertyFileHelper
{
    public static final String ABSGENERICWEBSERVICEPROPS = "absgenericwebservice.properties";

    public static final String FUNCTIONTOXSDMAPPINGPROPS = "functiontoxsdmapping.properties";

    static Logger logger = Logger.getLogger("PropertyFileHelper");

    /**
     * Private, so the class is used only through its static methods.
     */
    private PropertyFileHelper() throws IOException, Exception
    {
    }

    private static Properties readFile(String aFileName) throws Exception
    {
        Properties p = null;
        try
        {
            p = PropertiesFileLoader.loadProperties(aFileName);
            logger.info("Properties file " + aFileName
                    + " read, keys are: " + p.keySet());
        }
        catch (IOException e)
        {
            logger.error("Unable to read property file: '" + aFileName);
            // Only IOException is wrapped here; other exceptions from the loader propagate
            // unchanged.
            throw new Exception("Unable to read property file: '" + aFileName
                    + " : " + e.toString());
        }
        return p;
    }

    public static String readProperty(final String pFileName,
            final String aPropertyName) throws Exception
    {
        // Never returns null: an absent key throws, so callers need no null check.
        String p = getProps(pFileName).getProperty(aPropertyName);
        if (p == null)
            throw new Exception("invalid value for property '" + aPropertyName
                    + "', please check property file: " + pFileName);
        if (p.equals(""))
            logger.warn("Properties file " + pFileName + ", value of "
                    + aPropertyName + " is empty");
        return p;
    }

    private static HashMap propFiles = new HashMap();

    /**
     * Synchronized so the check and the put happen together, and each file is loaded at most once
     * even with concurrent callers.
     */
    private static synchronized Properties getProps(String aFileName) throws Exception
    {
        if (!(propFiles.containsKey(aFileName)))
        {
            Properties props = readFile(aFileName);
            // Guards against the loader returning null instead of throwing, which would otherwise
            // be cached.
            if (props == null)
                throw new Exception(
                        "Cannot read properties from property file: "
                                + aFileName);
            addProps(aFileName, props);
        }
        return (Properties) propFiles.get(aFileName);
    }

    private static void addProps(String aFileName, Properties aProps)
    {
        propFiles.put(aFileName, aProps);
    }

}
