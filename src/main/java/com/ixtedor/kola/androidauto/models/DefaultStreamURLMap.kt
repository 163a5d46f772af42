/*
 * Holds a single required stream URL in its android property.
 */
package com.ixtedor.kola.androidauto.models

public data class DefaultStreamURLMap (val android: String)
