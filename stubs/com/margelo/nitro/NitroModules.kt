package com.margelo.nitro

import android.content.Context

/**
 * Stand-in for the Nitro runtime's NitroModules. The host sets applicationContext when it loads
 * the modules, before JavaScript creates any hybrid object.
 */
object NitroModules {
  var applicationContext: Context? = null
}
