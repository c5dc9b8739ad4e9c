/*
 * Callback pair for the start and finish of some action; the interface itself fixes no order of
 * calls.
 */
package com.brivilin.emmall.util;

public interface ActionCallback
{
	public void onFinish();

	public void onStart();
}
