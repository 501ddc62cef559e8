/*
 * An empty class that declares no fields, methods or constants.
 */
package com.calnovia.iwherego.footprint.common;

public class Constant {
}
