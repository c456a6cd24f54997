/*
 * An empty Activity subclass that adds no behavior beyond what Activity provides.
 */
package com.tormenix.activity;

import android.app.Activity;

public class TransitActivity extends Activity {
}
