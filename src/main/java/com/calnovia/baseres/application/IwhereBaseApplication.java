/*
 * Abstract application base whose onCreate only defers to NetBaseApplication's startup.
 */
package com.calnovia.baseres.application;

import com.calnovia.application.NetBaseApplication;

public abstract class IwhereBaseApplication extends NetBaseApplication {



    @Override
    public void onCreate() {
        super.onCreate();
    }




}
