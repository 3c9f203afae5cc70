/*
 * Stand-in for SSDS's RecordVariable class: only the members that this project calls.
 */
package moos.ssds.model;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;

/**
 * One column of the records of a data file.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class RecordVariable {

	public void setName(String name) {
		this.name = name;
	}

	public void setLongName(String longName) {
		this.longName = longName;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public void setUnits(String units) {
		this.units = units;
	}

	public void setColumnIndex(int columnIndex) {
		this.columnIndex = columnIndex;
	}

	private String name;
	private String longName;
	private String format;
	private String units;
	private int columnIndex;
}
