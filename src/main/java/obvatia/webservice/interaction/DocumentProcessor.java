/*
 * Turns XML message strings into JAXB-bound objects: the header is unmarshalled with the context
 * named by the ABSServiceHeader package, and the body with a context path looked up by the
 * header's function. Both paths go through preProcessMessage, which writes the string to a fixed
 * file using the configured encoding, unmarshals it with validation, and deletes the file. A
 * single shared instance comes from getInstance, and its methods lock that instance, so two calls
 * never use the fixed file at the same time. The header must be processed first, since the body
 * lookup needs its function value.
 */
package obvatia.webservice.interaction;

import obvatia.webservice.generated.xmlbindings.absserviceheader.ABSServiceHeader;

import java.io.File;
import java.io.IOException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;

import org.apache.commons.io.FileUtils;
import org.apache.log4j.Logger;

public class DocumentProcessor
{
    private static DocumentProcessor instance = null;

    private Logger logger;

    private final String FILEENCODING = "fileEncoding";

    /**
     * Relative name, so the file lands in the process working directory and is shared by every
     * call.
     */
    private final String XMLFILENAME = "unmarshalledmessage.xml";

    /**
     * Rebuilt on every message, because the context path can differ between header and body.
     */
    private JAXBContext jc;

    private DocumentProcessor() throws JAXBException
    {
        logger = Logger.getLogger(getClass().getName());
        jc = null;
    }

    public static synchronized DocumentProcessor getInstance() throws JAXBException
    {
        if (instance == null)
        {
            instance = new DocumentProcessor();
        }

        return instance;
    }

    /**
     * Whatever fails, the written file is removed before the exception leaves, so no message file
     * is left behind.
     */
    private synchronized  Object preProcessMessage(String docMessage, String contextPath)
            throws JAXBException, IOException, Exception
    {
    	logger.debug("preprocess message: " + docMessage);
        jc = JAXBContext.newInstance(contextPath);

        Unmarshaller unmarshaller = jc.createUnmarshaller();

        unmarshaller.setValidating(true);

        File file = new File(XMLFILENAME);
        Object result = null;
        try
        {
            // The encoding comes from the property file; if that key is missing, readProperty
            // throws, and the catch below runs before anything is written.
            FileUtils.writeStringToFile(
                    file,
                    docMessage,
                    PropertyFileHelper.readProperty(
                            PropertyFileHelper.ABSGENERICWEBSERVICEPROPS,
                            FILEENCODING));

            result = unmarshaller.unmarshal(file);
            file.delete();
        }
        catch (Exception e)
        {
            file.delete();
            throw e;
        }

        return result;
    }

    public synchronized ABSServiceHeader preProcessHeader(String docMessage)
            throws JAXBException, IOException, Exception
    {
    	logger.debug("preprocess header message: " + docMessage);
        // The header class's package name serves as the JAXB context path.
        String contextPath = ABSServiceHeader.class.getPackage().getName();

        // Throws ClassCastException if the document's root maps to a class other than
        // ABSServiceHeader.
        ABSServiceHeader result = (ABSServiceHeader) preProcessMessage(docMessage, contextPath);

        return result;
    }

    public synchronized Object preProcessBody(ABSServiceHeader absServiceHeader, String docMessage)
            throws JAXBException, IOException, Exception
    {
    	logger.debug("preprocess header body: " + docMessage);
        // The header's function value is the key, so each function needs an entry in the mapping
        // file or an Exception is thrown.
        String contextPath = PropertyFileHelper.readProperty(
                PropertyFileHelper.FUNCTIONTOXSDMAPPINGPROPS,
                absServiceHeader.getFunction());

        Object result = preProcessMessage(docMessage, contextPath);

        return result;
    }
}
