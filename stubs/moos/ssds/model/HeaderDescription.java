/*
 * Stand-in for SSDS's HeaderDescription class: only the members that this project calls.
 */
package moos.ssds.model;

import java.util.ArrayList;
import java.util.List;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;

/**
 * Describes the header of a data file.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class HeaderDescription {

	public void addCommentTag(String commentTag) {
		commentTags.add(commentTag);
	}

	@XmlElement(name = "commentTag", type = String.class)
	private List commentTags = new ArrayList();
}
