/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.millennium;

import java.util.Calendar;

/** The manufacturing data of a processor. */
public class ManufacturingControlsData
{
	private String _manufacturerId;
	private String _serialNumber;
	private String _referenceId;
	private Calendar _manufacturingDate;

	ManufacturingControlsData(String manufacturerId, String serialNumber, String referenceId, Calendar manufacturingDate)
	{
		_manufacturerId = manufacturerId;
		_serialNumber = serialNumber;
		_referenceId = referenceId;
		_manufacturingDate = manufacturingDate;
	}

	public String getManufacturerId() { return _manufacturerId; }
	public String getSerialNumber() { return _serialNumber; }
	public String getReferenceId() { return _referenceId; }
	public Calendar getManufacturingDate() { return (Calendar) _manufacturingDate.clone(); }
}
