/*
 * Builds the list of bridge widgets from the method names that a subclass supplies, creating each
 * widget through the subclass's addWidget factory.
 */
package com.telderix.ares.jsbridge;

import android.text.TextUtils;

import java.util.ArrayList;

public abstract class BridgeWidgetList {
    private ArrayList<BridgeWidget> mBridgeWidgets=new ArrayList<>();
    private String[] mMethodNames={};
    
    public abstract String[] onSaveMethodNames();
    
    public abstract BridgeWidget addWidget(String methodName);
    
    private void addWidgetList(){
        for(String methodName:mMethodNames){
            if(!TextUtils.isEmpty(methodName)){
                mBridgeWidgets.add(addWidget(methodName));
            }
        }
    }
    
    /**
     * Re-reads the names on each call and appends one new widget for each non-empty name to the
     * same list, so a second call leaves two entries per name; an empty name array leaves the list
     * as it was.
     */
    public ArrayList<BridgeWidget> getBridgeWidgets(){
        mMethodNames=onSaveMethodNames();
        
        if(mMethodNames.length>0){
            addWidgetList();
        }
        
        return mBridgeWidgets;
    }
    
    public BridgeWidget getBridgeWidget(String methodName){
        return addWidget(methodName);
    }
    
    
}
