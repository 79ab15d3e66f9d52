package br.com.fs.fslogin.login.sms;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.android.gms.auth.api.phone.SmsRetriever;
import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;

/**
 * Receives the SMS Retriever's SMS_RETRIEVED broadcast and hands the message on inside the app as the
 * "SMSBroadcastReceiver" broadcast with extra "message", which the PIN screen listens to. Other intents,
 * and retrievals that timed out, are ignored.
 */
public class SMSBroadcastReceiver extends BroadcastReceiver {

    public static final String ACTION_PIN_SMS = "SMSBroadcastReceiver";
    public static final String EXTRA_MESSAGE = "message";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!SmsRetriever.SMS_RETRIEVED_ACTION.equals(intent.getAction())) {
            return;
        }
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        Status status = (Status) extras.get(SmsRetriever.EXTRA_STATUS);
        if (status != null && status.getStatusCode() == CommonStatusCodes.SUCCESS) {
            Intent pinSms = new Intent(ACTION_PIN_SMS);
            pinSms.setPackage(context.getPackageName());
            pinSms.putExtra(EXTRA_MESSAGE, extras.getString(SmsRetriever.EXTRA_SMS_MESSAGE));
            context.sendBroadcast(pinSms);
        }
    }
}
