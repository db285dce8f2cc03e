/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.naming.u32;

/** Tells the type of a U32 file from its extension. */
public class U32File
{
	private static boolean is(String filename, String extension)
	{
		return filename.toUpperCase().endsWith("." + extension);
	}

	public static boolean isSharedLibrary(String filename) { return is(filename, "SHL"); }
	public static boolean isPeripheral(String filename) { return is(filename, "PER"); }
	public static boolean isUserApplication(String filename) { return is(filename, "UAP"); }
	public static boolean isSystemApplication(String filename) { return is(filename, "SAP"); }
	public static boolean isSystemBusinessApplication(String filename) { return is(filename, "SBA"); }
	public static boolean isKernel(String filename) { return is(filename, "KRN"); }
	public static boolean isFirmware(String filename) { return is(filename, "FRM"); }
	public static boolean isFont(String filename) { return is(filename, "FNT"); }
	public static boolean isCommonModule(String filename) { return is(filename, "CMO"); }
	public static boolean isDownloadScript(String filename) { return is(filename, "DSC"); }
}
