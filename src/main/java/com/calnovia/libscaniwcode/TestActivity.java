/*
 * An Activity subclass that adds no behaviour to the platform Activity.
 */
package com.calnovia.libscaniwcode;

import android.app.Activity;

public class TestActivity extends Activity {
}
