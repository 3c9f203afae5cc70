/*
 * Stand-in for SSDS's Deployment class: only the members that this project calls.
 */
package moos.ssds.model;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlAttribute;
import jakarta.xml.bind.annotation.XmlElement;

/**
 * A device's deployment, with the deployments of the devices on it, its resources and the
 * data files it puts out.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Deployment {

	public Deployment() {
	}

	/**
	 * @param device The deployed device
	 */
	public Deployment(Device device) {
		this.device = device;
	}

	public void setRole(String role) {
		this.role = role;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public void setEndDate(Date endDate) {
		this.endDate = endDate;
	}

	public void setContact(Person contact) {
		this.contact = contact;
	}

	public void setDevice(Device device) {
		this.device = device;
	}

	/**
	 * @return The deployed device, or null when none was set
	 */
	public IDevice getDevice() {
		return device;
	}

	public void addChildDeployment(Deployment deployment) {
		childDeployments.add(deployment);
	}

	public void addResource(Resource resource) {
		resources.add(resource);
	}

	public void addOutput(DataFile output) {
		outputs.add(output);
	}

	@XmlAttribute
	private String role;
	@XmlAttribute
	private String name;
	private String description;
	private Date startDate;
	private Date endDate;
	private Person contact;
	@XmlElement(name = "Device")
	private Device device;
	@XmlElement(name = "Resource", type = Resource.class)
	private List resources = new ArrayList();
	@XmlElement(name = "output", type = DataFile.class)
	private List outputs = new ArrayList();
	@XmlElement(name = "Deployment", type = Deployment.class)
	private List childDeployments = new ArrayList();
}
