/*
 * Stand-in for SSDS's Device class: only the members that this project calls.
 */
package moos.ssds.model;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;

/**
 * An instrument, sensor or platform, named by its SSDS id.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Device implements IDevice {

	/**
	 * For JAXB, which reads the id back from the XML.
	 */
	private Device() {
	}

	public Device(Long id) {
		this.id = id;
	}

	public Long getId() {
		return id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setMfgName(String mfgName) {
		this.mfgName = mfgName;
	}

	@XmlAttribute
	private Long id;
	private String name;
	private String description;
	private String mfgName;
}
