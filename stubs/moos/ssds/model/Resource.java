/*
 * Stand-in for SSDS's Resource class: only the members that this project calls.
 */
package moos.ssds.model;

import java.net.URL;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;

/**
 * A file on a web server that describes a deployment.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Resource {

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setUrl(URL url) {
		this.url = url.toString();
	}

	private String name;
	private String description;
	private String url;
}
