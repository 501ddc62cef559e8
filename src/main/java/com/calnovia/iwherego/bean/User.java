/*
 * Declares no fields or methods, so instances carry no data.
 */
package com.calnovia.iwherego.bean;

public class User {
}
