package moos.operations.portal.ssds;

/**
 * <p>Description: Interface for generating XML metadata messages.</p>
 */

public interface IXMLFactory {

    /**
     * Returns and XML byte array conforming to some schema.
     */
    public byte[] getXMLAsByteArray();

    /**
     * Returns id of the deviced for which this XML was generated.
     */
    public long getDeviceId();
}
