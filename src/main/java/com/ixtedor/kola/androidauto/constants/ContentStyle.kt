package com.ixtedor.kola.androidauto.constants

object ContentStyle {
    /**
     * Content style hint values for items shown by the media browser.
     */
    val List: Int = 1
    /**
     * 1 and 2 match the Android media browser's list and grid content-style hints.
     */
    val Grid: Int = 2


}
