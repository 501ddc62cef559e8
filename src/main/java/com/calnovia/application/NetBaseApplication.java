package com.calnovia.application;

import android.app.Application;

/**
 * Application base that the network and authorization modules rely on: when the server says the
 * login has expired they call logoutID on the application context.
 */
public abstract class NetBaseApplication extends Application {

    /**
     * Clears the logged-in user from the app and returns it to the logged-out state.
     */
    public abstract void logoutID();
}
