package com.galrotor.component.screensupport.impl;

/**
 * Screen support for devices whose notch the system does not report as a cutout before API 28:
 * on API 26-27 the content keeps clear of the notch through margins.
 */
public class SpecialDeviceScreenSupportImpl extends LegacyScreenSupportImpl {
}
