/*
 * Holds an optional title and subtitle, both null unless given.
 */
package com.ixtedor.kola.androidauto.models

data class Intermission(
    val title: String? = null,
    val subtitle: String? = null
)
