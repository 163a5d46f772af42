/*
 * Holds one optional header string, null unless given.
 */
package com.ixtedor.kola.androidauto.models

data class OnDemandText(
    val header: String? = null
)
