/*
 * Stand-in for SSDS's IDevice interface: only the member that this project calls.
 */
package moos.ssds.model;

/**
 * A device known to SSDS by its id.
 */
public interface IDevice {

	/**
	 * @return The SSDS id of the device, or null when it has none.
	 */
	public Long getId();
}
