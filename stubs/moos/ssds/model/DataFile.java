/*
 * Stand-in for SSDS's DataFile class: only the members that this project calls.
 */
package moos.ssds.model;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;

/**
 * A data file that a deployment puts out, with the descriptions of its header and records.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class DataFile extends Resource {

	public void setOriginal(boolean original) {
		this.original = original;
	}

	public void setHeaderDescription(HeaderDescription headerDescription) {
		this.headerDescription = headerDescription;
	}

	public void setRecordDescription(RecordDescription recordDescription) {
		this.recordDescription = recordDescription;
	}

	private boolean original;
	private HeaderDescription headerDescription;
	private RecordDescription recordDescription;
}
