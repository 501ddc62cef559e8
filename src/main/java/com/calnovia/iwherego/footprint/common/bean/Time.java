package com.calnovia.iwherego.footprint.common.bean;

/**
 * The time block of a track point as the server sends it; nothing reads its fields.
 */
public class Time {
}
