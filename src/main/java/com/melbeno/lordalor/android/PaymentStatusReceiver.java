/*
 * Android broadcast receiver whose onReceive ignores every intent it gets.
 */
package com.melbeno.lordalor.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class PaymentStatusReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
	}

}
