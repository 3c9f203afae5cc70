/*
 * Starts an in-JVM ActiveMQ broker and subscribes to the ingest topic before anything publishes. A
 * topic only delivers to subscribers that already exist. The system property points every
 * publisher at the same broker. The tests then check that XMLPublisher sends one MetadataPacket
 * carrying the mission XML, and that PubTest sends ten strings in order.
 */
package moos.operations.portal.ssds;

import java.io.File;
import java.net.URL;
import java.util.Arrays;

import jakarta.jms.Connection;
import jakarta.jms.MessageConsumer;
import jakarta.jms.ObjectMessage;
import jakarta.jms.Session;

import moos.operations.portal.auvctd.AUVXMLFactory;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.mbari.isi.interfaces.MetadataPacket;

import test.jms.PubTest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Jobs 2 and 3: publishing to the ingest topic of a broker inside the test.
 */
public class PublishingTest {

	/**
	 * The vm transport creates a broker on the first connection, with no persistence or JMX.
	 */
	static final String URL = "vm://localhost?broker.persistent=false&broker.useJmx=false";

	Connection connection;
	MessageConsumer consumer;

	@Before
	public void subscribe() throws Exception {
		// Set before any publisher is built, since a publisher reads ssds.jms.url when it
		// connects.
		System.setProperty("ssds.jms.url", URL);
		ActiveMQConnectionFactory factory = new ActiveMQConnectionFactory(URL);
		// ActiveMQ only deserializes ObjectMessage payloads from listed packages. These two cover
		// String and MetadataPacket.
		factory.setTrustedPackages(Arrays.asList(new String[] {"java.lang", "org.mbari.isi.interfaces"}));
		connection = factory.createConnection();
		Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
		consumer = session.createConsumer(session.createTopic("topic/SSDSIngestTopic"));
		// Without start(), the consumer gets no messages.
		connection.start();
	}

	@After
	public void close() throws Exception {
		connection.close();
	}

	Object receive() throws Exception {
		// Waits up to five seconds, and yields null on timeout.
		ObjectMessage message = (ObjectMessage) consumer.receive(5000);
		return message == null ? null : message.getObject();
	}

	@Test
	public void testXMLPublisherPublishesTheMissionXml() throws Exception {
		AUVXMLFactory factory = new AUVXMLFactory(new File("src/test/resources/2003.191.00"),
				new URL("http://localhost/auvctd"));
		XMLPublisher publisher = new XMLPublisher("topic/SSDSIngestTopic");
		publisher.setXmlFactory(factory);
		publisher.publish();

		MetadataPacket packet = (MetadataPacket) receive();
		assertEquals(1001, packet.getSourceId());
		assertEquals(factory.getXML(), new String(packet.getPayload(), "UTF-8"));
		// A second message within 500 ms would mean publish() sent more than one packet.
		assertNull(consumer.receive(500));
	}

	@Test
	public void testPubTestPublishesTenStringsInOrder() throws Exception {
		PubTest.main(new String[0]);
		for (int i = 0; i < 10; i++) {
			// Checks both order and content, for Test#0 through Test#9.
			assertEquals("Test#" + i, receive());
		}
	}
}
