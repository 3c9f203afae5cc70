/*
 * Stand-in for SSDS's ObjectBuilder class: only the members that this project calls. The XML
 * binding is JAXB's.
 */
package moos.ssds.model;

import java.net.URL;
import java.util.Collection;

import jakarta.xml.bind.JAXBException;

/**
 * Reads an SSDS XML document, as XmlBuilder writes it, back into objects.
 */
public class ObjectBuilder {

	/**
	 * @param url Where the document is
	 */
	public ObjectBuilder(URL url) {
		this.url = url;
	}

	public void unmarshal() throws JAXBException {
		metadata = (XmlBuilder.Metadata) XmlBuilder.CONTEXT.createUnmarshaller().unmarshal(url);
	}

	/**
	 * @return The top-level deployments of the document; none before unmarshal()
	 */
	public Collection listAll() {
		return metadata.deployments;
	}

	private URL url;
	private XmlBuilder.Metadata metadata = new XmlBuilder.Metadata();
}
