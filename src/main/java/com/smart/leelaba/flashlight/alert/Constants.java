/*
 * Holds two string key names, "SrNo" and "PackageName", as static fields.
 */
package com.smart.leelaba.flashlight.alert;

public class Constants {

	public static String SR_NO = "SrNo";
	
	public static String PACKAGE_NAME = "PackageName";
	
}
