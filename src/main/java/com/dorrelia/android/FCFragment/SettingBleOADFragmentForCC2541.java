package com.dorrelia.android.FCFragment;

/**
 * The Bluetooth-module firmware page for modules with the CC2541 chip: the same page as
 * SettingBLEOADFragment, under the name BaseMainActivity keeps it by.
 */
public class SettingBleOADFragmentForCC2541 extends SettingBLEOADFragment {
}
