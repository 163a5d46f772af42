/*
 * Holds an optional GruvrText entry that defaults to null.
 */
package com.ixtedor.kola.androidauto.models

public data class CustomTextMap (val gruvr: GruvrText? = null)
