package com.calnovia.iwherego.footprint.common.bean;

/**
 * A position a track set shows on its map, as the server lists it; nothing reads its fields.
 */
public class ShowPosition {
}
