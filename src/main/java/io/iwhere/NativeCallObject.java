/*
 * Empty class that declares no fields, constructors or methods of its own.
 */
package io.iwhere;

public class NativeCallObject {
}
