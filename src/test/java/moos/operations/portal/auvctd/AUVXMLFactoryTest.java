/*
 * Builds SSDS XML from the sample mission directory and probes it with XPath. A second test checks
 * that a mission without a platform id yields empty XML and an id of -1. The test sets the xml
 * field first, and the at and variable helpers then query it.
 */
package moos.operations.portal.auvctd;

import java.io.File;
import java.io.FileWriter;
import java.io.StringReader;
import java.net.URL;
import java.nio.file.Files;

import javax.xml.xpath.XPathFactory;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.xml.sax.InputSource;

import static org.junit.Assert.assertEquals;

/**
 * Job 1: the sample mission into SSDS XML.
 */
public class AUVXMLFactoryTest {

	/**
	 * A relative path, resolved against the working directory, so the tests must run from the
	 * project root.
	 */
	static final File MISSION = new File("src/test/resources/2003.191.00");

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/**
	 * Must be set before at() is called.
	 */
	String xml;

	String at(String xpath) throws Exception {
		// Parses xml again on each call. It returns the string value: "" when nothing matches, and
		// a count as digits, such as "1".
		return XPathFactory.newInstance().newXPath().evaluate(xpath, new InputSource(new StringReader(xml)));
	}

	@Test
	public void testMission() throws Exception {
		AUVXMLFactory factory = new AUVXMLFactory(MISSION, new URL("http://localhost:8080/auvctd"));
		xml = factory.getXML();
		assertEquals(1001, factory.getDeviceId());
		assertEquals("1001", at("/Metadata/Deployment[@role='platform']/Device/@id"));
		assertEquals("Dorado", at("/Metadata/Deployment/Device/name"));
		assertEquals("Jane", at("/Metadata/Deployment/contact/firstname"));

		// navigation.log has no device ids, so ctdDriver is the only instrument
		assertEquals("1", at("count(//Deployment[@role='instrument'])"));
		String inst = "/Metadata/Deployment/Deployment[@name='ctdDriver']";
		assertEquals("1101", at(inst + "/Device/@id"));
		// Sensor order follows the order of the child elements.
		assertEquals("1102 1103", at(inst + "/Deployment[1][@role='sensor']/Device/@id") + " "
				+ at(inst + "/Deployment[2][@role='sensor']/Device/@id"));

		String vars = inst + "/output/recordDescription/RecordVariable";
		assertEquals("3", at("count(" + vars + ")"));
		assertEquals("time|Time (GMT)|seconds since 1970-01-01 00:00:00|1", variable(vars + "[1]"));
		assertEquals("heading|Heading|radians|2", variable(vars + "[2]"));
		assertEquals("depth|depth|UNKNOWN|3", variable(vars + "[3]"));

		// The port of the base URL is kept
		assertEquals("http://localhost:8080/auvctd/ctdDriver.log", at(inst + "/output/url"));
		assertEquals("http://localhost:8080/auvctd/ctdDriver.cfg", at(inst + "/Resource/url"));
		assertEquals("4", at("count(/Metadata/Deployment/Resource)"));
		assertEquals("notes.txt", at("/Metadata/Deployment/Resource[name='notes.txt']/name"));
		// navigation.log's deployment is dropped, so its config stays with the platform
		assertEquals("navigation.cfg", at("/Metadata/Deployment/Resource[name='navigation.cfg']/name"));
	}

	/**
	 * Joins four fields with "|" so that one assertion checks a whole variable. A missing field
	 * leaves an empty segment, as in "depth||UNKNOWN|3".
	 */
	String variable(String path) throws Exception {
		return at(path + "/name") + "|" + at(path + "/longName") + "|" + at(path + "/units") + "|"
				+ at(path + "/columnIndex");
	}

	@Test
	public void testNoPlatformIdLeavesXmlEmpty() throws Exception {
		File dir = tmp.newFolder("mission");
		// The directory gets vehicle.cfg and a devices.cfg holding only an instrument entry, so no
		// platform id is available.
		Files.copy(new File(MISSION, "vehicle.cfg").toPath(), new File(dir, "vehicle.cfg").toPath());
		FileWriter out = new FileWriter(new File(dir, "devices.cfg"));
		out.write("# deviceID: ctdDriver.log = 1101\n");
		// Closing flushes the line to disk before the factory reads the directory.
		out.close();

		AUVXMLFactory factory = new AUVXMLFactory(dir, new URL("http://localhost/auvctd"));
		assertEquals("", factory.getXML());
		assertEquals(0, factory.getXMLAsByteArray().length);
		assertEquals(-1, factory.getDeviceId());
	}
}
