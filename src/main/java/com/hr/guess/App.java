/*
 * Application subclass that stores itself in the static instance during onCreate, so code without
 * a Context can reach the application context, and keeps a list of activities that one flow can
 * finish together. getAppContext and getContext throw a NullPointerException if called before
 * onCreate, while instance is still null.
 */
package com.hr.guess;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class App extends Application {

    public static App instance;

    private final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static App getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    public static Context getContext() {
        return getAppContext();
    }

    /**
     * Keeps an activity of a multi-screen flow (login, ordering) so that the flow can close all of
     * them at once when it ends.
     */
    public void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public void finishAllActivities() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        // Cleared afterwards so the finished activities are no longer referenced.
        activities.clear();
    }
}
