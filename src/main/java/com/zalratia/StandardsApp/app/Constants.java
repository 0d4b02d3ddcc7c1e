package com.zalratia.StandardsApp.app;

/**
 * Build flags read by BuildHelper through reflection. This build sets no NGSS_VERSION, so it is
 * not an NGSS build.
 */
public class Constants {
}
