// Stand-in for React Native's Android library, whose bridge is Android-only native code: just the members that this app calls.
package com.facebook.react;

public interface ReactApplication {
    ReactNativeHost getReactNativeHost();
}
