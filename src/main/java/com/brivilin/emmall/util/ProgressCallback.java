/*
 * Contract for an object that binds to a progress bar and its label, can be reset, and is told
 * when the work is done.
 */
package com.brivilin.emmall.util;

import android.widget.ProgressBar;
import android.widget.TextView;

public interface ProgressCallback
{
    public void bindProgress(ProgressBar progressBar, TextView textView);

    public void reset();

    public void onDone();
}
