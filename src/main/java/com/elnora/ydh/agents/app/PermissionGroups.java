/*
 * Arrays of Android runtime permissions to request together, each declared beside an integer code.
 * The pairing is by position only, since nothing in the class links a code to an array.
 */
package com.elnora.ydh.agents.app;

import android.Manifest;

public class PermissionGroups {
    public static final int permissionCodeZero = 0;
    public static final String[] contactsPermissions = new String[] {
            Manifest.permission.READ_CONTACTS,
    };

    /**
     * Codes one and two both come before the storage array; this class does not say which one
     * belongs to it.
     */
    public static final int permissionCodeOne = 1;
    public static final int permissionCodeTwo = 2;
    public static final String[] storagePermissions = new String[] {
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    public static final int permissionCodeThree = 3;
    public static final String[] calendarPermissions = new String[] {
            Manifest.permission.READ_CALENDAR,
            Manifest.permission.WRITE_CALENDAR,
    };

    public static final int permissionCodeFour = 4;
    public static final String[] locationPermissions = new String[] {
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    public static final int permissionCodeFive = 5;
    public static final String[] cameraPermissions = new String[] {
            Manifest.permission.CAMERA,
    };

    public static final int permissionCodeSix = 6;
    public static final String[] callPhonePermissions = new String[] {
            Manifest.permission.CALL_PHONE,
    };

    public static final int permissionCodeSeven = 7;
    public static final String[] smsPermissions = new String[] {
            Manifest.permission.SEND_SMS,
    };

    public static final int permissionCodeEight = 8;
    public static final String[] recordAudioPermissions = new String[] {
            Manifest.permission.RECORD_AUDIO,
    };

    public static final int permissionCodeNine= 9;
    /**
     * Includes CALL_PHONE, so a grant of this pair also covers callPhonePermissions.
     */
    public static final String[] phoneStatePermissions = new String[] {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CALL_PHONE,
    };

    public static final int permissionCodeTen= 10;
    /**
     * Every code here, from 0 to 10 and 417, fits in the low 16 bits that the support library's
     * FragmentActivity requires for permission request codes.
     */
    public static final int permissionCode417= 417;
}
