/*
 * Keeps one process-wide stack holding every activity that calls addActivity. An activity leaves
 * the stack only through finishActivity or finishAllActivity, and both also call finish() on it.
 * finishAllActivity keeps only activities whose class is exactly the given one.
 */
package com.app.xmy.util;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * The stack of open activities, so that a screen can close the others (for example everything
 * but MainActivity to go back home).
 */
public class AppManager {

    private static AppManager instance;
    private final Stack<Activity> activityStack = new Stack<>();

    /**
     * The instance is created lazily on first use; the method is synchronized so two threads
     * cannot each create one.
     */
    public static synchronized AppManager getAppManager() {
        if (instance == null) {
            instance = new AppManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /** Removes the activity from the stack and finishes it. */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activity.finish();
        }
    }

    /** Finishes every activity on the stack except those of class cls, which stay on it. */
    public void finishAllActivity(Class<?> cls) {
        Iterator<Activity> iterator = activityStack.iterator();
        while (iterator.hasNext()) {
            Activity activity = iterator.next();
            // The classes are compared exactly, so a subclass of cls is finished too.
            if (!activity.getClass().equals(cls)) {
                // Removing through the iterator keeps the loop valid; removing from the stack
                // directly while iterating would throw ConcurrentModificationException.
                iterator.remove();
                activity.finish();
            }
        }
    }
}
