/*
 * Stand-in (stubs/): AdShowBean of the ad SDK wrapper com.lz.lzadutis (ads stand-in). Passed to
 * AdPlayStatus.playShow; this app reads nothing from it.
 */
package com.lz.lzadutis.bean;

public class AdShowBean {
}
