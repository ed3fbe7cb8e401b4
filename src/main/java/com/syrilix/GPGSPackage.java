/*
 * Gives React Native one native module, GPGSModule, built on the app's context, and no view
 * managers.
 */
package com.syrilix;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registered by the app with React Native, which creates GPGSModule through it.
 */
public class GPGSPackage implements ReactPackage {

  @Override
  public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
    List<NativeModule> modules = new ArrayList<>();
    // GPGSModuleTest takes element 0 of this list as the module, so GPGSModule must stay first.
    modules.add(new GPGSModule(reactContext));
    return modules;
  }

  @Override
  public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
    return Collections.emptyList();
  }
}
