package com.facebook.react.defaults

/**
 * Stand-in for React Native's DefaultNewArchitectureEntryPoint. The host's application sets
 * fabricEnabled when it loads the new architecture; nothing here loads it, so it stays false.
 */
object DefaultNewArchitectureEntryPoint {
  val fabricEnabled: Boolean = false
}
