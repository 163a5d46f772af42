/*
 * Groups the gruvr settings with optional custom text and image maps.
 */
package com.ixtedor.kola.androidauto.models

data class Configs(
    val gruvr: GruvrMap,
    val custom_text: CustomTextMap? = null,
    val images: ImagesMap? = null
)
