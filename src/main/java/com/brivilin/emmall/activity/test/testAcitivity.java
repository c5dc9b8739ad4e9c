/*
 * Empty Activity: onCreate only calls the superclass and sets no content.
 */
package com.brivilin.emmall.activity.test;

import android.app.Activity;
import android.os.Bundle;

public class testAcitivity extends Activity {
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
