/*
 * Wraps one required NativeMap in its native property.
 */
package com.ixtedor.kola.androidauto.models

public data class GruvrMap(val native: NativeMap)
