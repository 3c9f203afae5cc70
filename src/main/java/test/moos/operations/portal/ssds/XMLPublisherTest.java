/*
 * Checks that XMLPublisher stays connected to the topic after publishing one packet built by an
 * AUVXMLFactory.
 */
package test.moos.operations.portal.ssds;

import java.io.File;
import java.net.URL;

import junit.framework.TestCase;
import junit.textui.TestRunner;

import moos.operations.portal.auvctd.AUVXMLFactory;
import moos.operations.portal.ssds.XMLPublisher;

public class XMLPublisherTest extends TestCase {
    
    AUVXMLFactory factory;

    public XMLPublisherTest(String name) {
        super(name);
    }

    protected void setUp() throws Exception {
        super.setUp();
        // The factory is built from a fixed local directory and a base URL, so every test depends
        // on that layout.
        factory = new AUVXMLFactory(new File("C:/home/auvctd/2003.191.00"), new URL("http://data-host.example/auvctd"));
    }

    /*
     * Class under test for void publish()
     */
    public void testPublish() {
        XMLPublisher publisher = new XMLPublisher("topic/SSDSIngestTopic");
        // Connection is checked both before and after publish, so a publish that drops the
        // connection fails the test.
        assertTrue("Publisher is not connected to SSDS", publisher.isConnected());
        publisher.setXmlFactory(factory);
        publisher.publish();
        assertTrue("Publisher is not connected to SSDS", publisher.isConnected());        
    }
    
    public static void main(String[] args) {
        // Runs the suite from the command line with the text runner.
        TestRunner.run(XMLPublisherTest.class);
    }
    
}
