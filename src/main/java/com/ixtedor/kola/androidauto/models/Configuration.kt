/*
 * Wraps an optional Configs value, which is null when none is supplied.
 */
package com.ixtedor.kola.androidauto.models

data class Configuration(
    val configs: Configs? = null
)
