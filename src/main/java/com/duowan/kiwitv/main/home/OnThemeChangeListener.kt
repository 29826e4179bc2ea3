package com.duowan.kiwitv.main.home

import com.duowan.HUYA.TVRecTheme

/**
 * Told which theme of the home page's theme list has focus.
 */
interface OnThemeChangeListener {
    fun focusedTheme(position: Int, theme: TVRecTheme)
}
