/*
 * Stand-in for SSDS's JMS Publisher class: only the members that this project calls. The
 * messaging is ActiveMQ's.
 */
package moos.ssds.jms;

import java.io.Serializable;

import jakarta.jms.Connection;
import jakarta.jms.JMSException;
import jakarta.jms.MessageProducer;
import jakarta.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;

/**
 * Publishes objects to a topic on the SSDS broker. The broker's URL is the system property
 * ssds.jms.url, by default tcp://localhost:61616. Failures are reported on stderr, not thrown.
 */
public class Publisher {

	/**
	 * Connects to the broker and makes a producer on the topic.
	 *
	 * @param topic The name of the topic, such as topic/SSDSIngestTopic
	 */
	public Publisher(String topic) {
		String url = System.getProperty("ssds.jms.url", "tcp://localhost:61616");
		try {
			connection = new ActiveMQConnectionFactory(url).createConnection();
			session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			producer = session.createProducer(session.createTopic(topic));
			closeAfter(Thread.currentThread());
		} catch (JMSException e) {
			System.err.println("Unable to connect to " + url + ": " + e.getMessage());
		}
	}

	/**
	 * @return true when the producer was made and no publish has failed since
	 */
	public boolean isConnected() {
		return producer != null;
	}

	/**
	 * Sends the object as one message on the topic.
	 */
	public void publish(Serializable object) {
		if (!isConnected()) {
			System.err.println("Not connected: " + object + " was not published");
			return;
		}
		try {
			producer.send(session.createObjectMessage(object));
		} catch (JMSException e) {
			System.err.println("Unable to publish " + object + ": " + e.getMessage());
			producer = null;
		}
	}

	/**
	 * Closes the connection once the thread that made it ends, so that the connection's own
	 * threads do not keep the JVM alive.
	 */
	private void closeAfter(final Thread owner) {
		Thread closer = new Thread("Publisher closer") {
			public void run() {
				try {
					owner.join();
					connection.close();
				} catch (Exception e) {
					System.err.println("Unable to close the connection: " + e.getMessage());
				}
			}
		};
		closer.setDaemon(true);
		closer.start();
	}

	private Connection connection;
	private Session session;
	private MessageProducer producer;
}
