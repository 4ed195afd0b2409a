// Part of the replacement of the utility library com.blankj.utilcode (served only at 1.30.7, built on
// AndroidX; see ActivityUtils). The app calls its members without a Context, so this finds the running
// Application and its live activities through the framework's ActivityThread, on a device and under
// Robolectric alike.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.app.Application;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class AppState {

    private AppState() {
    }

    static Application app() {
        try {
            return (Application) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no running application", e);
        }
    }

    /** The activities that are created and not yet destroyed nor finishing. */
    static List<Activity> activities() {
        List<Activity> activities = new ArrayList<>();
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            Field recordsField = threadClass.getDeclaredField("mActivities");
            recordsField.setAccessible(true);
            for (Object record : ((Map<?, ?>) recordsField.get(thread)).values()) {
                Field activityField = record.getClass().getDeclaredField("activity");
                activityField.setAccessible(true);
                Activity activity = (Activity) activityField.get(record);
                if (activity != null && !activity.isFinishing()) {
                    activities.add(activity);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot list the activities", e);
        }
        return activities;
    }
}
