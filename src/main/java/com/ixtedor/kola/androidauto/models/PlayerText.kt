/*
 * Holds one optional header string, null when not supplied.
 */
package com.ixtedor.kola.androidauto.models

data class PlayerText(
    val header: String? = null
)
