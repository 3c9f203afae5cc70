/*
 * Stand-in for SSDS's XmlBuilder class: only the members that this project calls. The XML
 * binding is JAXB's.
 */
package moos.ssds.model;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import jakarta.xml.bind.JAXBContext;
import jakarta.xml.bind.JAXBException;
import jakarta.xml.bind.Marshaller;
import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;

/**
 * Builds one SSDS XML document from deployments. Add the deployments, call marshal()
 * once, then print, toXML or toFile emit the result; before marshal() they emit nothing.
 */
public class XmlBuilder {

	public void addDeployment(Deployment deployment) {
		metadata.deployments.add(deployment);
	}

	/**
	 * @param deployments Deployments, as ObjectBuilder.listAll returns them
	 */
	public void addAll(Collection deployments) {
		metadata.deployments.addAll(deployments);
	}

	/**
	 * Marshals the deployments added so far, with all their children, into XML. A failure
	 * is reported on stderr and leaves the XML as it was.
	 */
	public void marshal() {
		try {
			StringWriter out = new StringWriter();
			Marshaller marshaller = CONTEXT.createMarshaller();
			marshaller.setProperty(Marshaller.JAXB_FORMATTED_OUTPUT, Boolean.TRUE);
			marshaller.marshal(metadata, out);
			xml = out.toString();
		} catch (JAXBException e) {
			System.err.println(e.getClass().getName() + ": " + e.getMessage());
		}
	}

	/**
	 * Writes the marshalled XML to stdout.
	 */
	public void print() throws IOException {
		print(System.out);
	}

	public void print(OutputStream out) throws IOException {
		out.write(xml.getBytes("UTF-8"));
		out.flush();
	}

	/**
	 * @return The marshalled XML, empty before marshal()
	 */
	public String toXML() {
		return xml;
	}

	public void toFile(File file) throws IOException {
		OutputStream out = new FileOutputStream(file);
		try {
			print(out);
		} finally {
			out.close();
		}
	}

	/**
	 * The root element of the document: the top-level deployments.
	 */
	@XmlRootElement(name = "Metadata")
	@XmlAccessorType(XmlAccessType.FIELD)
	static class Metadata {
		@XmlElement(name = "Deployment", type = Deployment.class)
		List deployments = new ArrayList();
	}

	/**
	 * Binds Metadata and all it holds; XmlBuilder and ObjectBuilder share it.
	 */
	static final JAXBContext CONTEXT;
	static {
		try {
			CONTEXT = JAXBContext.newInstance(Metadata.class);
		} catch (JAXBException e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	private Metadata metadata = new Metadata();
	private String xml = "";
}
