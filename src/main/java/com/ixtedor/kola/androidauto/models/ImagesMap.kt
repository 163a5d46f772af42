/*
 * Holds a LogosMap that may be null but has no default.
 */
package com.ixtedor.kola.androidauto.models

public data class ImagesMap (val logos: LogosMap?)
