/*
 * Stand-in for SSDS's Person class: only the members that this project calls.
 */
package moos.ssds.model;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;

/**
 * A contact for a deployment.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class Person {

	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public void setSurname(String surname) {
		this.surname = surname;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	private String firstname;
	private String surname;
	private String email;
}
