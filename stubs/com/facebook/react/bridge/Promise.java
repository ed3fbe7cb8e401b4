// Stand-in for React Native's Promise: settles the JavaScript promise of a call.
package com.facebook.react.bridge;

public interface Promise {
  void resolve(Object value);

  void reject(String code, Throwable throwable);
}
