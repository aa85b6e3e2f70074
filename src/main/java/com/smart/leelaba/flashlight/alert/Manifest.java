/*
 * Exposes the flashlight permission name as a string constant for this package.
 */
package com.smart.leelaba.flashlight.alert;

public final class Manifest {

  public static final class permission {
    public static final String FLASHLIGHT = "android.permission.FLASHLIGHT";
  }
}
