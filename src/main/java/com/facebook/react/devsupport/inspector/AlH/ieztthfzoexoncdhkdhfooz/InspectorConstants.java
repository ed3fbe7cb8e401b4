/*
 * Groups three fixed public integer constants in a final class that declares no methods.
 */
package com.facebook.react.devsupport.inspector.AlH.ieztthfzoexoncdhkdhfooz;

public final class InspectorConstants {
    public static final int BAWTPNLCAP = 990751547;
    public static final int NOATWBCUKC = 968162446;
    public static final int SIDQXUUNVY = -761920598;
}
