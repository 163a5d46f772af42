package com.facebook.react;

import com.facebook.react.shell.MainReactPackage;
import java.util.ArrayList;
import java.util.Arrays;
import org.wonday.orientation.OrientationPackage;

/**
 * The autolinking list that React Native's build generates for this app: React Native's own
 * package and each linked library's package.
 */
public class PackageList {
  public PackageList(ReactNativeHost reactNativeHost) {
  }

  public ArrayList<ReactPackage> getPackages() {
    return new ArrayList<>(Arrays.<ReactPackage>asList(
      new MainReactPackage(),
      new OrientationPackage()
    ));
  }
}
