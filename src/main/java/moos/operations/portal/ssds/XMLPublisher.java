/*
 * Sends XML metadata to a JMS topic. publish takes the XML and device id from the factory, wraps
 * them in a MetadataPacket stamped with the current time, and hands the packet to the Publisher.
 * setXmlFactory must be called before publish.
 */
package moos.operations.portal.ssds;

import java.util.Date;

import moos.ssds.jms.Publisher;

import org.mbari.isi.interfaces.MetadataPacket;

/**
 * Publishes XML to SSDS 
 */
public class XMLPublisher {
    
    IXMLFactory xmlFactory;
    Publisher publisher;
    
    public XMLPublisher(String topic) {
        publisher = new Publisher(topic);
    }
    
    public void publish() {
        byte[] xml = xmlFactory.getXMLAsByteArray();
        long id = xmlFactory.getDeviceId();
        MetadataPacket mpacket = new MetadataPacket(id, new byte[]{(byte)0}, xml);
        mpacket.setSystemTime(new Date().getTime());
        // Every packet gets sequence number zero.
        mpacket.setSequenceNo(0L);
        publisher.publish(mpacket);
    }

    public IXMLFactory getXmlFactory() {
        return xmlFactory;
    }

    public void setXmlFactory(IXMLFactory factory) {
        this.xmlFactory = factory;
    }
    
    public boolean isConnected() {
        return publisher.isConnected();
    }

}
