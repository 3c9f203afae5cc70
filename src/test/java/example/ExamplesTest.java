/*
 * Runs three example programs and checks what they produce. It covers the XML that XMLMockup
 * prints for the sample mission, Example1's file against its own printed output, and a round trip
 * through Test1 from one file to another. Each test gets an empty stdout buffer from the setup
 * method, and the teardown method puts the saved stream back.
 */
package example;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Jobs 4, 5 and 6: XMLMockup, Example1 and Test1.
 */
public class ExamplesTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	ByteArrayOutputStream stdout = new ByteArrayOutputStream();
	/**
	 * Taken when the instance is created, before the setup method swaps System.out, so this is the
	 * real stream to restore.
	 */
	PrintStream systemOut = System.out;

	@Before
	public void captureStdout() {
		// Autoflush, so each println reaches the buffer without an explicit flush.
		System.setOut(new PrintStream(stdout, true));
	}

	@After
	public void restoreStdout() {
		System.setOut(systemOut);
	}

	String read(File file) throws Exception {
		// Decoded as UTF-8 to match stdout.toString("UTF-8"), so the two strings compare equal.
		return new String(Files.readAllBytes(file.toPath()), "UTF-8");
	}

	@Test
	public void testXMLMockup() throws Exception {
		XMLMockup.main(new String[] {"src/test/resources/2003.191.00", "http://localhost:8080/auvctd"});
		String xml = stdout.toString("UTF-8");
		assertTrue(xml, xml.contains("<name>Dorado</name>"));
		// Both logs become instrument deployments, with the variables of their headers
		assertEquals(3, xml.split("role=\"instrument\"").length);
		assertTrue(xml, xml.contains("<name>heading</name>"));
		assertTrue(xml, xml.contains("<name>latitude</name>"));
		assertTrue(xml, xml.contains("<url>http://localhost:8080/auvctd/ctdDriver.log</url>"));
		assertTrue(xml, xml.contains("<url>http://localhost:8080/auvctd/notes.txt</url>"));
		assertTrue(xml, !xml.contains("auv.m"));
	}

	@Test
	public void testExample1WritesWhatItPrints() throws Exception {
		File file = tmp.newFile("example1.xml");
		new Example1(file.getPath());
		String xml = read(file);
		// Everything captured on stdout must equal the file byte for byte.
		assertEquals(xml, stdout.toString("UTF-8"));
		assertTrue(xml, xml.contains("<Device id=\"9873\"/>"));
		assertTrue(xml, xml.contains("<Device id=\"103\"/>"));
		assertTrue(xml, xml.contains("<url>http://data.example/pub/auv/conf/humid_20010231.cfg</url>"));
		assertTrue(xml, xml.contains("<longName>Time (GMT)</longName>"));
	}

	@Test
	public void testTest1WritesBackWhatItRead() throws Exception {
		File in = tmp.newFile("in.xml");
		// Only a path under the temporary root: Test1 creates the file itself.
		File out = new File(tmp.getRoot(), "out.xml");
		// Must run first, because Test1 reads in.xml.
		new Example1(in.getPath());
		new Test1(in.getPath(), out.getPath());
		assertEquals(read(in), read(out));
	}
}
