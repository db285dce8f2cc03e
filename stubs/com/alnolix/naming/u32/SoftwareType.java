/* Stand-in for the maker's terminal middleware and the simulated terminal behind it (see README). */
package com.alnolix.naming.u32;

public enum SoftwareType
{
	USER_APPLICATION, SYSTEM_APPLICATION, SYSTEM_BUSINESS_APPLICATION, SHARED_LIBRARY, PERIPHERAL, OS, KERNEL,
	PLATFORM_EXTRA, COMMON_MODULE, DOWNLOAD_SCRIPT
}
