/*
 * Stand-in for SSDS's RecordDescription class: only the members that this project calls.
 */
package moos.ssds.model;

import java.util.ArrayList;
import java.util.List;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;

/**
 * Describes the records of a data file and the variables in them.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class RecordDescription {

	public void setBufferStyle(String bufferStyle) {
		this.bufferStyle = bufferStyle;
	}

	public void setBufferLengthType(String bufferLengthType) {
		this.bufferLengthType = bufferLengthType;
	}

	public void setEndian(String endian) {
		this.endian = endian;
	}

	public void setParseable(boolean parseable) {
		this.parseable = parseable;
	}

	public void addRecordVariable(RecordVariable recordVariable) {
		recordVariables.add(recordVariable);
	}

	private String bufferStyle;
	private String bufferLengthType;
	private String endian;
	private boolean parseable;
	@XmlElement(name = "RecordVariable", type = RecordVariable.class)
	private List recordVariables = new ArrayList();
}
