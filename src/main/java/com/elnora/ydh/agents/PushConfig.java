/*
 * Holds the Getui service permission name, suffixed with the app's package name.
 */
package com.elnora.ydh.agents;

public final class PushConfig {
	public static final class GetuiPermission {
		public static final String getuiPermission = "getui.permission.GetuiService.com.elnora.ydh.agents.ydh03092184";
	}
}
