// A stand-in for the app-update SDK (its update server cannot be had): the handle of one apk download.
package com.yy.yyappupdate;

public class TaskController {
}
