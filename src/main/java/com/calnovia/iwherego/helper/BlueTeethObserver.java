/*
 * Process-wide registry of listeners for Bluetooth key events; BlueTeethHelper reads getList and
 * calls one of the four callbacks on each entry. register skips duplicates, and
 * blueTeethObserverImp remembers the most recently registered listener.
 */
package com.calnovia.iwherego.helper;

import java.util.ArrayList;
import java.util.List;

public class BlueTeethObserver {
    private static BlueTeethObserver sInstance;
    private BlueTeethObserverImp  blueTeethObserverImp;
    private List<BlueTeethObserverImp> list = new ArrayList<>();
    private BlueTeethObserver(){}

    /**
     * Double-checked creation inside the class lock, so there is one instance per process.
     */
    public static BlueTeethObserver getInstance(){
        if(sInstance == null){
            synchronized (BlueTeethObserver.class){
                if(sInstance == null){
                    sInstance = new BlueTeethObserver();
                }
            }
        }
        return sInstance;
    }
    public void register(BlueTeethObserverImp imp){
        blueTeethObserverImp = imp;
        if(!list.contains(imp)){
            list.add(imp);
        }
    }

    public void unReister(BlueTeethObserverImp imp){
        // Clears the remembered listener only when it is this same one.
        if(blueTeethObserverImp == imp){
            blueTeethObserverImp = null;
        }
        if(list.contains(imp)){
            list.remove(imp);
        }
    }

    /**
     * Returns the live list, not a copy, so callers see later register and unregister calls.
     */
    public List<BlueTeethObserverImp> getList(){
        return list;
    }

    public interface BlueTeethObserverImp{
        void blueteethReceiveDataShort(BlueTeethHelper.BlueTeethResponsCode code);
        void blueteethReceiveDataDouble(BlueTeethHelper.BlueTeethResponsCode code);
        void blueteethReceiveDataLongStart(BlueTeethHelper.BlueTeethResponsCode code);
        void blueteethReceiveDataLongEnd(BlueTeethHelper.BlueTeethResponsCode code);
    }
}
