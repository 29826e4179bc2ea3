/*
 * Empty class with no fields or methods, so its instances carry no data.
 */
package com.duowan.kiwitv.event;

public class CustomNavEvent {
}
