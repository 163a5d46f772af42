// Stand-in for a module of the ad SDK that no registry serves: only what the com.obleno files use.
package com.obleno.common.log

import android.util.Log

object DefaultLogger {
    fun i(tag: String, message: String) {
        Log.i(tag, message)
    }
}
