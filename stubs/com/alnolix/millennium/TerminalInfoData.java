/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.millennium;

import com.alnolix.naming.u32.RevisionData;

import java.util.Calendar;
import java.util.GregorianCalendar;

/** The factory data of a processor of the simulated terminal: fixed values but its serial number. */
public class TerminalInfoData
{
	private ManufacturingControlsData _manufacturingControls;

	TerminalInfoData(String serialNumber)
	{
		_manufacturingControls = new ManufacturingControlsData("ALNOLIX", serialNumber, "U32-REF-01", date(2020, 11, 20));
	}

	private static Calendar date(int year, int month, int day)
	{
		return new GregorianCalendar(year, month - 1, day);
	}

	public RevisionData getAsicRevision() { return RevisionData.parse("210"); }
	public RevisionData getRomKeysRevision() { return RevisionData.parse("103"); }
	public RevisionData getRomCodeRevision() { return RevisionData.parse("412"); }
	public Calendar getRomCodeCreation() { return date(2020, 6, 15); }
	public String getCodeRomRefId() { return "ROM-U32-412"; }

	/** @return the terminal's installation date, then one battery installation date */
	public Calendar[] getInstallationDates() { return new Calendar[] { date(2021, 3, 1), date(2023, 9, 12) }; }
	public ManufacturingControlsData getManufacturingControls() { return _manufacturingControls; }
	public RevisionData getMntVersion() { return RevisionData.parse("220"); }
}
