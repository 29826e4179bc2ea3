/*
 * The kinds of launch task a LaunchProxy can post.
 */
package com.duowan.ark.launch;

public enum LaunchType {
    Important, ImportantUnordered, Normal, UiDelay
}
