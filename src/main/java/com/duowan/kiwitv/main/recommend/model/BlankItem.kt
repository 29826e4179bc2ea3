package com.duowan.kiwitv.main.recommend.model

/**
 * Type 110: an empty placeholder row.
 */
class BlankItem : AbstractLineItem<Any>(110, Any())
