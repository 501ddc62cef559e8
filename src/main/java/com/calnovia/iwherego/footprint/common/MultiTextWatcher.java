/*
 * Lets one object watch many EditTexts. register attaches a per-field inner TextWatcher, kept in a
 * map keyed by the field's hashCode. Each TextWatcher callback is forwarded to the outer method of
 * the same name, together with the field's view id and a caller-supplied tag. Subclasses must
 * implement afterTextChanged; the before and on hooks do nothing unless overridden. unregister
 * detaches the watcher and drops it from the map.
 */
package com.calnovia.iwherego.footprint.common;

import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.SparseArray;
import android.widget.EditText;

public abstract class MultiTextWatcher {

    /**
     * Keyed by EditText.hashCode() rather than by view id, so two fields that share an id still
     * get separate watchers.
     */
    private SparseArray<MyTextWatcher> watcherMap = new SparseArray<>();

    public void register(EditText editText,@Nullable Object tag){
        // Registering the same field again reuses its watcher and only replaces the tag; the view
        // id stays the one read at first registration.
        MyTextWatcher textWatcher = watcherMap.get(editText.hashCode());
        if(textWatcher == null){
            textWatcher = new MyTextWatcher(editText.getId(),tag);
        }else{
            textWatcher.tag = tag;
        }
        // Removing before adding keeps a field from holding the same watcher twice, so each change
        // fires once.
        editText.removeTextChangedListener(textWatcher);
        editText.addTextChangedListener(textWatcher);
        watcherMap.put(editText.hashCode(),textWatcher);
    }

    public void unregister(EditText editText){
        MyTextWatcher textWatcher = watcherMap.get(editText.hashCode());
        if(textWatcher != null){
            editText.removeTextChangedListener(textWatcher);
        }
        // The map entry is removed even when nothing was registered for this field.
        watcherMap.remove(editText.hashCode());
    }

    public void beforeTextChanged(int viewId,Object tag,CharSequence s, int start, int count,
                                  int after){}

    public void onTextChanged(int viewId,Object tag,CharSequence s, int start, int before,
                              int count){}

    public abstract void afterTextChanged(int viewId,@Nullable Object tag, Editable s);

    private class MyTextWatcher implements TextWatcher {

        /**
         * The view id is fixed at creation, while register may replace the tag later.
         */
        private int viewId;
        private Object tag;

        MyTextWatcher(int viewId,Object tag){
            this.viewId = viewId;
            this.tag = tag;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            MultiTextWatcher.this.beforeTextChanged(viewId,tag,s,start,count,after);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            MultiTextWatcher.this.onTextChanged(viewId,tag,s,start,before,count);
        }

        @Override
        public void afterTextChanged(Editable s) {
            MultiTextWatcher.this.afterTextChanged(viewId,tag,s);
        }
    }
}
