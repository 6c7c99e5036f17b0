package com.melvonix.android.framework.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Date;

/**
 * A simple utility for easing the process of creating an Alarm.
 *
 * The caller declares the intent/calling class (a BroadcastReceiver), and optionally the date/time the intent is expected to be fired.
 * When the caller needs an extra "payload" or data to process the intent (in the calling class) just call the "putInt", "putString",
 * "putParcelable" or "putSerializable" methods. To remove a previously scheduled alarm, set "cancelAlarm" before scheduling.
 *
 * If a boot receiver class is set with "setBootReceiverClass", that component is enabled after scheduling.
 */
@SuppressWarnings("unused")
public class AlarmScheduler
{
    public static final String EXTRA_PAYLOAD = "payload";

    private Context mContext;
    private Class mAlarmReceiverClass;
    private Class mBootReceiverClass;
    private Date mFireDate;
    private int mRequestCode;
    private Bundle mPayload;
    private boolean mCancelAlarm;

    /**
     * -1 means no repeat interval, so schedule() uses a one-shot alarm; any other value, including
     * 0, makes the alarm repeating.
     */
    private long mRepeatIntervalMillis = -1;

    /**
     * FLAG_UPDATE_CURRENT makes a later schedule with the same receiver, request code and action
     * replace the extras of the existing PendingIntent.
     */
    private int mPendingIntentFlag = PendingIntent.FLAG_UPDATE_CURRENT;


    // -- Constructors -- //
    public AlarmScheduler(Context context, Class alarmReceiverClass, int requestCode) {
        mContext = context;
        mAlarmReceiverClass = alarmReceiverClass;
        mRequestCode = requestCode;
    }


    // -- Setters -- //
    public AlarmScheduler setPendingIntentFlag(int flag) {
        mPendingIntentFlag = flag;
        return this;
    }
    public AlarmScheduler setFireDate(Date fireDate) {
        mFireDate = fireDate;
        return this;
    }
    public AlarmScheduler setBootReceiverClass(Class bootReceiverClass) {
        mBootReceiverClass = bootReceiverClass;
        return this;
    }

    public AlarmScheduler putParcelable(String name, Parcelable object) {

        if (mPayload == null) {
            mPayload = new Bundle();
        }

        mPayload.putParcelable(name, object);
        return this;
    }
    public AlarmScheduler putSerializable(String name, Serializable object) {

        if (mPayload == null) {
            mPayload = new Bundle();
        }

        mPayload.putSerializable(name, object);
        return this;
    }
    public AlarmScheduler putInt(String name, int value) {

        if (mPayload == null) {
            mPayload = new Bundle();
        }

        mPayload.putInt(name, value);
        return this;
    }
    public AlarmScheduler putString(String name, String value) {

        if (mPayload == null) {
            mPayload = new Bundle();
        }

        mPayload.putString(name, value);
        return this;
    }
    public AlarmScheduler setRepeatIntervalMillis(long repeatIntervalMillis) {
        mRepeatIntervalMillis = repeatIntervalMillis;
        return this;
    }
    public AlarmScheduler cancelAlarm(boolean cancel) {
        mCancelAlarm = cancel;
        return this;
    }


    // -- Helpers -- //
    public void schedule(String action) {

        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);

        Intent intent = new Intent(mContext, mAlarmReceiverClass);
        if (action != null) {
            intent.setAction(action);
        }

        // An empty payload Bundle is left out, so the receiver sees no EXTRA_PAYLOAD extra at all.
        if (mPayload != null && mPayload.size() > 0) {
            intent.putExtra(EXTRA_PAYLOAD, mPayload);
        }

        PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, mRequestCode, intent, mPendingIntentFlag);

        // Without a fire date, getTime() throws and is caught here, which also skips enabling the
        // boot receiver.
        try {
            if (mCancelAlarm) {
                // Both the PendingIntent and the alarm are cancelled, so a later getBroadcast with
                // the same request code creates a new PendingIntent.
                pendingIntent.cancel();
                alarmManager.cancel(pendingIntent);
            } else if (mRepeatIntervalMillis != -1) {
                // RTC_WAKEUP reads the fire date as wall-clock time and wakes the device; the
                // repeat is inexact, so the system may batch it.
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, mFireDate.getTime(), mRepeatIntervalMillis, pendingIntent);
            } else {
                alarmManager.set(AlarmManager.RTC_WAKEUP, mFireDate.getTime(), pendingIntent);
            }
        } catch (NullPointerException ignored) {
            // mFireDate was not set; nothing is scheduled
            return;
        }

        // The boot receiver is enabled even after a cancel and is never disabled here.
        if (mBootReceiverClass != null) {
            ComponentName componentName = new ComponentName(mContext, mBootReceiverClass);
            PackageManager packageManager = mContext.getPackageManager();
            packageManager.setComponentEnabledSetting(
                    componentName,
                    PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                    PackageManager.DONT_KILL_APP
            );
        }
    }

}
