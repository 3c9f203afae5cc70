/*
 * Stand-in for ISI's MetadataPacket class: only the members that this project and the ingest
 * stand-in call.
 */
package org.mbari.isi.interfaces;

import java.io.Serializable;

/**
 * Metadata from one source, as it travels to the SSDS ingest topic.
 */
public class MetadataPacket implements Serializable {

	/**
	 * @param sourceId The id of the device the metadata describes
	 * @param cmd The command bytes
	 * @param payload The metadata, such as SSDS XML
	 */
	public MetadataPacket(long sourceId, byte[] cmd, byte[] payload) {
		this.sourceId = sourceId;
		this.cmd = cmd;
		this.payload = payload;
	}

	public long getSourceId() {
		return sourceId;
	}

	public byte[] getPayload() {
		return payload;
	}

	public long getSystemTime() {
		return systemTime;
	}

	public void setSystemTime(long systemTime) {
		this.systemTime = systemTime;
	}

	public long getSequenceNo() {
		return sequenceNo;
	}

	public void setSequenceNo(long sequenceNo) {
		this.sequenceNo = sequenceNo;
	}

	private long sourceId;
	private byte[] cmd;
	private byte[] payload;
	private long systemTime;
	private long sequenceNo;
}
