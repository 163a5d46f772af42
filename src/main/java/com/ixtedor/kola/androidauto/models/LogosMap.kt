/*
 * Data holder for one optional logo string, null unless supplied.
 */
package com.ixtedor.kola.androidauto.models

data class LogosMap(
    val gruvr: String? = null
)
