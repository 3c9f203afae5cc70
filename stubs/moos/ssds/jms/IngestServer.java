/*
 * A plain stand-in for the SSDS ingest server, which is not rebuilt here: an ActiveMQ broker
 * that prints what arrives on the ingest topic.
 */
package moos.ssds.jms;

import java.util.Arrays;

import jakarta.jms.Connection;
import jakarta.jms.Message;
import jakarta.jms.MessageListener;
import jakarta.jms.ObjectMessage;
import jakarta.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.mbari.isi.interfaces.MetadataPacket;

/**
 * Runs a broker at the system property ssds.jms.url (by default tcp://localhost:61616),
 * subscribes to topic/SSDSIngestTopic and prints each message, until it is stopped.
 */
public class IngestServer implements MessageListener {

	public void onMessage(Message message) {
		try {
			Object object = ((ObjectMessage) message).getObject();
			if (object instanceof MetadataPacket) {
				MetadataPacket packet = (MetadataPacket) object;
				System.out.println("MetadataPacket from source " + packet.getSourceId() +
						", sequence number " + packet.getSequenceNo() +
						", system time " + packet.getSystemTime() + ":");
				System.out.println(new String(packet.getPayload(), "UTF-8"));
			} else {
				System.out.println(object);
			}
		} catch (Exception e) {
			System.err.println(e.getClass().getName() + ": " + e.getMessage());
		}
	}

	public static void main(String[] args) throws Exception {
		String url = System.getProperty("ssds.jms.url", "tcp://localhost:61616");
		BrokerService broker = new BrokerService();
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.addConnector(url);
		broker.start();

		ActiveMQConnectionFactory factory = new ActiveMQConnectionFactory(broker.getVmConnectorURI());
		factory.setTrustedPackages(Arrays.asList(new String[] {"java.lang", "org.mbari.isi.interfaces"}));
		Connection connection = factory.createConnection();
		Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
		session.createConsumer(session.createTopic("topic/SSDSIngestTopic")).setMessageListener(new IngestServer());
		connection.start();
		System.out.println("SSDS ingest stand-in listening on " + url);
		broker.waitUntilStopped();
	}
}
