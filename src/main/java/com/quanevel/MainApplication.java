/*
 * Builds the React Native host for the app and lists the native packages whose modules JavaScript
 * can reach by name. The host makes its instance manager on first use and asks getPackages for the
 * list only then.
 */
package com.quanevel;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;

import dk.velvatix.quanevel.crypto.CryptoPackage;
import dk.velvatix.quanevel.fileutils.FileUtilsPackage;
import dk.velvatix.quanevel.icdeviceinfo.ICDeviceInfoPackage;
import dk.velvatix.quanevel.locale.LocalePackage;

import java.util.Arrays;
import java.util.List;

public class MainApplication extends Application implements ReactApplication {

  private final ReactNativeHost mReactNativeHost = new ReactNativeHost(this) {
    @Override
    protected List<ReactPackage> getPackages() {
      // Each package adds one module. A module left out here is not registered, so getNativeModule
      // finds nothing under its name; MainActivityTest checks all four names.
      return Arrays.<ReactPackage>asList(
          new CryptoPackage(),
          new FileUtilsPackage(),
          new ICDeviceInfoPackage(),
          new LocalePackage()
      );
    }
  };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }
}
