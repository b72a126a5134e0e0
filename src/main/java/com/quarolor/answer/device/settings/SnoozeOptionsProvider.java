/*
 * Builds the six choices of the motion snooze picker in display order: five Snoozed states from 30
 * minutes to 4 hours and a last entry that turns motion alerts off. Each pair holds the picker
 * label resource first and the state second. SettingsViewModel evaluates it once through its lazy
 * snoozeOptions field.
 */
package com.quarolor.answer.device.settings;

import com.quarolor.answer.R;

import java.util.List;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The available motion snooze options, each paired with its label resource
 */
public final class SnoozeOptionsProvider extends Lambda<List<? extends Pair<? extends Integer, ? extends SettingsViewModel.MotionAlertsState>>>
        implements Function0<List<? extends Pair<? extends Integer, ? extends SettingsViewModel.MotionAlertsState>>> {
    /**
     * One shared instance serves as the lazy initializer; invoke builds a new list on each call.
     */
    public static final SnoozeOptionsProvider INSTANCE = new SnoozeOptionsProvider();

    @Override
    public List<? extends Pair<? extends Integer, ? extends SettingsViewModel.MotionAlertsState>> invoke() {
        Pair[] options = new Pair[6];
        Integer label30Minutes = R.string.motion_snooze_picker_30_minutes;
        SettingsViewModel.MotionAlertsState.Snoozed snooze30Minutes = new SettingsViewModel.MotionAlertsState.Snoozed(SettingsViewModel.SnoozeDuration.MINUTES_30);
        options[0] = new Pair<>(label30Minutes, snooze30Minutes);
        Integer label1Hour = R.string.motion_snooze_picker_1_hour;
        SettingsViewModel.MotionAlertsState.Snoozed snooze1Hour = new SettingsViewModel.MotionAlertsState.Snoozed(SettingsViewModel.SnoozeDuration.HOURS_1);
        options[1] = new Pair<>(label1Hour, snooze1Hour);
        Integer label2Hours = R.string.motion_snooze_picker_2_hours;
        SettingsViewModel.MotionAlertsState.Snoozed snooze2Hours = new SettingsViewModel.MotionAlertsState.Snoozed(SettingsViewModel.SnoozeDuration.HOURS_2);
        options[2] = new Pair<>(label2Hours, snooze2Hours);
        Integer label3Hours = R.string.motion_snooze_picker_3_hours;
        SettingsViewModel.MotionAlertsState.Snoozed snooze3Hours = new SettingsViewModel.MotionAlertsState.Snoozed(SettingsViewModel.SnoozeDuration.HOURS_3);
        options[3] = new Pair<>(label3Hours, snooze3Hours);
        Integer label4Hours = R.string.motion_snooze_picker_4_hours;
        SettingsViewModel.MotionAlertsState.Snoozed snooze4Hours = new SettingsViewModel.MotionAlertsState.Snoozed(SettingsViewModel.SnoozeDuration.HOURS_4);
        options[4] = new Pair<>(label4Hours, snooze4Hours);
        Integer labelDisable = R.string.motion_snooze_picker_disable_alerts;
        // The last option reuses the Off singleton, which setMotionAlerts needs for its identity
        // match.
        SettingsViewModel.MotionAlertsState.Off off = SettingsViewModel.MotionAlertsState.Off.INSTANCE;
        options[5] = new Pair<>(labelDisable, off);
        // asList wraps the array as a fixed-size list, so options cannot be added or removed.
        return kotlin.collections.ArraysKt.asList(options);
    }

    public SnoozeOptionsProvider() {
        super(0);
    }
}
