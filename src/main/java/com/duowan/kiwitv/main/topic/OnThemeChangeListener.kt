package com.duowan.kiwitv.main.topic

import com.duowan.HUYA.TVRecTheme

/**
 * Told which topic theme has focus.
 */
interface OnThemeChangeListener {
    fun focusedTheme(theme: TVRecTheme)
}
