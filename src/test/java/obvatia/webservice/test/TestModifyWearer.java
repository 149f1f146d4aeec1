package obvatia.webservice.test;

import obvatia.webservice.ABSGenericWebServiceImpl;
import obvatia.webservice.generated.xmlbindings.absserviceheader.ABSServiceHeader;
import obvatia.webservice.generated.xmlbindings.absserviceheader.ObjectFactory;
import obvatia.webservice.generated.xmlbindings.modifywearerrequest.ModifyWearerRequest;
import obvatia.webservice.interaction.DocumentProcessor;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Marshaller;
import javax.xml.bind.Unmarshaller;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import org.apache.commons.io.FileUtils;

public class TestModifyWearer extends TestCase {

    /**
     * Create the test case
     */
    public TestModifyWearer() {
    }

    /**
     * @return the suite of tests being tested
     */
    public static Test suite() {
        // TestSuite collects only public, no-argument, void methods whose names start with "test".
        // The private helpers below therefore run only when something calls them.
        return new TestSuite( TestModifyWearer.class );
    }

    /**
     * Makes the xml folder that the create helpers write into; each test builds everything else
     * it needs itself.
     */
    protected void setUp() throws Exception {
        new File( "xml" ).mkdir(  );
    }

    ///////////////// TESTS  - FOR THE REQUEST
    /**
     * Writes the header and request body files.
     *
     * @throws javax.xml.bind.JAXBException
     * @throws java.io.FileNotFoundException
     * @throws Exception
     */
    public void testCreateModifyWearerXMLFiles (  )
            throws JAXBException, FileNotFoundException, Exception {
        assertTrue( createModifyWearer_ABSServiceHeaderXMLFile(  ) );
        assertTrue( createModifyWearer_RequestBodyXMLFile(  ) );
    }

    /**
     * Parses the header through DocumentProcessor.
     *
     * @throws javax.xml.bind.JAXBException
     * @throws java.io.FileNotFoundException
     * @throws Exception
     */
    public void testConvertXMLMessageToJavaObject (  )
            throws JAXBException, FileNotFoundException, Exception {
        assertTrue( extractABSServiceHeaderObjectFromString(  ) );
    }

    /**
     * This is the main entry point for this class
     *
     * @param argv command line parameters
     */
    public static void main( String[] argv ) {

        // Runs this class's suite in the text runner, which prints the results to standard output.
        TestRunner.run( TestModifyWearer.class );
    }   // end main


    public String readFromFile( String fileName )
            throws FileNotFoundException, IOException {
        File f = new File( fileName );
        // Reads with code page 850. A relative fileName resolves against the working directory,
        // and a missing file surfaces as an IOException.
        return FileUtils.readFileToString( f, "Cp850" );

    }

    ///////////////////////////////////////////////////////////////////
    ///    FIRST LEVEL PRIVATE METHODS                            /////
    ///////////////////////////////////////////////////////////////////

    /**
     * Creates an absServiceHeader xml file for the ModifyWearerRequest
     *
     * @throws javax.xml.bind.JAXBException
     * @throws java.io.FileNotFoundException
     * @throws Exception
     * @return boolean - true on success, throws an exception on failure
     */
    private boolean createModifyWearer_ABSServiceHeaderXMLFile (  )
            throws JAXBException, FileNotFoundException, Exception {

        // convenience holder or reference 
        JAXBContext jc;

        // Setup the context
        jc = JAXBContext.newInstance( ABSServiceHeader.class.getPackage(  ).getName(  ) );

        // create the Marshaller
        Marshaller marshaller = jc.createMarshaller(  );

        // format the output neatly
        marshaller.setProperty( Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE );

        // create an instance of ObjectFactory
        ObjectFactory objFactory = new ObjectFactory(  );

        // create ABSServiceHeader object
        ABSServiceHeader header = objFactory.createABSServiceHeader(  );

        /* add fields to the header object */

        // messageID
        header.setMessageID( "ID009" );

        // application
        header.setApplication( "JUnit Test" );

        // customer
        header.setCustomer( "QuickFit" );

        // function
        header.setFunction( "MODIFYWEARER" );

        // transactionType
        header.setTransactionType( "New" );

        // webuser
        header.setWebuser( "WEBUSER" );

        // marshal the header to file
        FileOutputStream out = new FileOutputStream("xml/ModifyWearer_ABSServiceHeader.xml");
        marshaller.marshal(header, out);
        out.close();

        // The marshal target is a relative path, so an xml directory must already exist under the
        // working directory. Otherwise FileOutputStream throws FileNotFoundException before
        // anything is written. Reaching this line means the header was marshalled.
        return true;
    }   // end createModifyWearer_ABSServiceHeaderXMLFile


    /**
     * Prepares the marshaller and objects for the ModifyWearer request body
     *
     * @throws javax.xml.bind.JAXBException
     * @throws java.io.FileNotFoundException
     * @throws Exception
     * @return boolean - true on success, throws an exception on failure
     */
    private boolean createModifyWearer_RequestBodyXMLFile (  )
            throws JAXBException, FileNotFoundException, Exception {

        // convenience holder or reference
        JAXBContext jc;

        // Setup the context
        jc = JAXBContext.newInstance( ModifyWearerRequest.class.getPackage(  ).getName(  ) );

        // create the Marshaller
        Marshaller marshaller = jc.createMarshaller(  );

        // format the output neatly
        marshaller.setProperty( Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE );

        // create an instance of ObjectFactory
        obvatia.webservice.generated.xmlbindings.modifywearerrequest.ObjectFactory objFactory =
                new obvatia.webservice.generated.xmlbindings.modifywearerrequest.ObjectFactory(  );

        // create ModifyWearerRequest object
        objFactory.createModifyWearerRequest(  );

        // create date stamps
        objFactory.createDateTimeStamp(  );
        objFactory.createDateTimeStamp(  );
        objFactory.createDateTimeStamp(  );

        return true;
    }   // end createModifyWearer_RequestBodyXMLFile


    /**
     * Extracts an absServiceHeader object from its xml representation
     *
     * @throws javax.xml.bind.JAXBException
     * @throws java.io.FileNotFoundException
     * @throws Exception
     * @return boolean - true on success, throws an exception on failure
     */
    private boolean extractABSServiceHeaderObjectFromString (  )
            throws JAXBException, FileNotFoundException, Exception {

        // Child elements carry xmlns="" so they fall outside the root's default namespace, as in
        // the other header strings in these tests. Each value here is checked literally by the
        // assertions below, so a change here needs the matching assertion changed too.
        String headerXML = "<ABSServiceHeader xmlns=\"http://obvatia/webservice/generated/xmlbindings/ABSServiceHeader\">\n" +
                "    <messageID xmlns=\"\">ID009</messageID>\n" +
                "    <transactionType xmlns=\"\">New</transactionType>\n" + "    <function xmlns=\"\">ADDWEARER</function>\n" +
                "    <application xmlns=\"\">JUnit Test</application>\n" +
                "    <customer xmlns=\"\">QuickFit</customer>\n" +
                "    <webuser xmlns=\"\">WEBUSER</webuser>\n" +
                "</ABSServiceHeader>\n";

        // set documentprocessor
        DocumentProcessor documentProcessor = DocumentProcessor.getInstance(  );

        // process
        ABSServiceHeader absServiceHeader = documentProcessor.preProcessHeader( headerXML );

        // check the object 
        assertEquals( absServiceHeader.getMessageID(  ), "ID009" );
        assertEquals( absServiceHeader.getTransactionType(  ), "New" );
        // ADDWEARER, not MODIFYWEARER, because this must equal the function element in headerXML
        // above.
        assertEquals( absServiceHeader.getFunction(  ), "ADDWEARER" );
        assertEquals( absServiceHeader.getApplication(  ), "JUnit Test" );
        assertEquals( absServiceHeader.getCustomer(  ), "QuickFit" );
        assertEquals( absServiceHeader.getWebuser(  ), "WEBUSER" );

        // Only reached when every assertEquals passed. A mismatch throws AssertionFailedError out
        // of this method instead.
        return true;
    }   // end extractABSServiceHeaderObjectFromString


    /**
     * Extracts a modifyWearerRequest object from its xml representation
     *
     * @throws javax.xml.bind.JAXBException
     * @throws java.io.FileNotFoundException
     * @throws Exception
     * @return boolean - true on success, throws an exception on failure
     */
    private boolean extractModifyWearerRequestObjectFromString (  )
            throws JAXBException, FileNotFoundException, Exception {

        // Only Wearer declares xmlns="", so every element nested under it inherits no namespace.
        String addWearerRequestXML = "<ModifyWearerRequest xmlns=\"http://obvatia/webservice/generated/xmlbindings/ModifyWearerRequest\">\n" +
                " <Wearer xmlns=\"\">\n" +
                "<customerNumber>1967</customerNumber>\n" +
                "<WearerNumber>2121<WearerNumber>\n" +
                "<FullName>2121full<FullName><SearchName>2121search<SearchName><EmblemName>1<EmblemName>" +
                "<FirstName>2121firstname<FirstName><CustomerEmployeeNumber>2121admin<CustomerEmployeeNumber>" +
                "<Gender>F<Gender><DummyForPool>true<DummyForPool><DateActive><year>2007<year><month>1<month><day>1<day>" +
                "<hours>1<hours><minutes>1<minutes><seconds>1<seconds><milliseconds>1<milliseconds></DateActive>" +
                "<DateInactive><year>2008<year><month>1<month><day>1<day><hours>1<hours><minutes>1<minutes>" +
                "<seconds>1<seconds><milliseconds>1<milliseconds></DateInactive><Remark>remarca 2121<Remark>" +
                "<WearerEmployment><SequenceNumber>1<SequenceNumber><DepartmentNumber>1<DepartmentNumber>" +
                "<DistributionPointNumber>1<DistributionPointNumber><WearerFunctionCode>1<WearerFunctionCode>" +
                "<DeliveryPoint>1<DeliveryPoint><Bank><Bank><Locker><Locker><GarmentDispenserCode><GarmentDispenserCode>" +
                "<CardNumber><CardNumber><DispenseCredit><DispenseCredit><WearerInventory><WearerInventory>" +
                "<ProductCode>001001<ProductCode><SizeCode>M<SizeCode><FinishingMethodCode>-<FinishingMethodCode>" +
                "<DateActive><year>2007<year><month>1<month><day>1<day><hours>1<hours><minutes>1<minutes>" +
                "<seconds>1<seconds><milliseconds>1<milliseconds></DateActive><DateInactive><year>2008<year>" +
                "<month>1<month><day>1<day><hours>1<hours><minutes>1<minutes><seconds>1<seconds>" +
                "<milliseconds>1<milliseconds></DateInactive><EmblemTemplate>q<EmblemTemplate><SpecialGrade>N" +
                "<SpecialGrade><MaxInventory>122<MaxInventory><ChangesPerWeek>2<ChangesPerWeek><SeasonCode>" +
                "<SeasonCode><Remark><Remark><DispenseCredit><DispenseCredit><Modification><ModificationGroupCode>" +
                "<ModificationGroupCode><ModificationCode><ModificationCode></Modification>" +
                "</WearerInventory><WearerInventory></WearerEmployment><WearerEmployment>" +
                "<WorkOrderRequest><DateNeeded><year>2007<year><month>5<month><day>5<day><hours>" +
                "<hours><minutes>5<minutes><seconds>5<seconds><milliseconds>1<milliseconds></DateNeeded>" +
                "<ReasonCode><ReasonCode><ReferenceNumber><ReferenceNumber><CustomerOwned><CustomerOwned>" +
                "<AllowPhasedDelivery><AllowPhasedDelivery><Remark>remarca wo<Remark>" +
                "</WorkOrderRequest></Wearer></ModifyWearerRequest>";


        // convenience holder or reference
        JAXBContext jc;

        // Setup the context
        jc = JAXBContext.newInstance( ModifyWearerRequest.class.getPackage(  ).getName(  ) );

        // create an unmarshaller
        Unmarshaller unmarshaller = jc.createUnmarshaller(  );

        // set validation to true
        unmarshaller.setValidating( true );

        // temp file
        File file = new File( "temp.xml" );

        // the modifyWearerRequest extracted from the xml representation
        ModifyWearerRequest modifyWearerRequest = null;
        // temp.xml is deleted on both the success and the failure path, so a failed unmarshal
        // leaves no file behind. The caught exception is rethrown unchanged, which the throws
        // Exception clause permits. The file is written as UTF-8, relative to the working
        // directory.
        try {

            // write xml to temp file
            FileUtils.writeStringToFile( file, addWearerRequestXML, "UTF-8" );

            // extract java object
            modifyWearerRequest = (ModifyWearerRequest) unmarshaller.unmarshal( file );

            // also delete file
            file.delete(  );
        } catch( Exception e ) {

            // just delete the file from the filesystem
            file.delete(  );

            // throw the exception further up in the processing chain
            throw e;
        }   // end try

        // check the object
        assertEquals( modifyWearerRequest.getWearerNumber(  ), 2121L );

        // Reached only after the wearer number assertion above has passed.
        return true;
    }   // end extractModifyWearerRequestObjectFromString


    /**
     * This method tests the invocation of the web service in order to modify a wearer
     */
    public void testModifyWearerRequestMessage (  ) {

        // Same header layout as the other tests, but with Update as transactionType and
        // MODIFYWEARER as function. The children are reset to no namespace with xmlns="".
        String header = "<ABSServiceHeader xmlns=\"http://obvatia/webservice/generated/xmlbindings/ABSServiceHeader\">\n" +
                "    <messageID xmlns=\"\">ALP011</messageID>\n" +
                "    <transactionType xmlns=\"\">Update</transactionType>\n" +
                "    <function xmlns=\"\">MODIFYWEARER</function>\n" +
                "    <application xmlns=\"\">JUnit Test</application>\n" +
                "    <customer xmlns=\"\">QuickFit</customer>\n" +
                "    <webuser xmlns=\"\">WEBUSER</webuser>\n" +
                "</ABSServiceHeader>\n";

        // customerNumber and WearerNumber sit directly under the root, each with its own xmlns="".
        // ModifyWearer and ModifyWearerEmployment reset the namespace for their whole subtree.
        // DateActive here gives only year, month and day, whereas the other messages in these
        // tests send all seven date parts.
        String body = "<ModifyWearerRequest xmlns=\"http://obvatia/webservice/generated/xmlbindings/ModifyWearerRequest\">\n" +
                "<customerNumber xmlns=\"\">1967</customerNumber>\n" +
                "<WearerNumber xmlns=\"\">24</WearerNumber>\n" + "<ModifyWearer xmlns=\"\">\n" +
                "<FullName>samplename full name</FullName>\n" + "<SearchName>samplename search</SearchName>\n" +
                "<EmblemName>smp</EmblemName>\n" + "<FirstName>aprenumele SAMPLENAME</FirstName>\n" +
                "<CustomerEmployeeNumber>aSMP</CustomerEmployeeNumber>\n" + "<Gender>F</Gender>\n" +
                "<DummyForPool>true</DummyForPool>\n" + "<DateActive>\n" + "<year>2006</year>\n" + "<month>12</month>\n" +
                "<day>12</day>\n" + "</DateActive>\n" + "<Remark>aSAMPLENAMEremarca 2121</Remark>\n" + "</ModifyWearer>\n" +
                "<ModifyWearerEmployment xmlns=\"\">\n" + "<SequenceNumber>1</SequenceNumber>\n" +
                "<DepartmentNumber>1</DepartmentNumber>\n" + "<DeliveryPoint>2_1967</DeliveryPoint>\n" +
                "</ModifyWearerEmployment>\n" + "</ModifyWearerRequest>";

        // Only an exception from processRequest makes this test fail.
        ABSGenericWebServiceImpl absGenericWebService = new ABSGenericWebServiceImpl(  );

        // test sending message
        absGenericWebService.processRequest( header, body );
    }   // end testModifyWearerRequestMessage


}
