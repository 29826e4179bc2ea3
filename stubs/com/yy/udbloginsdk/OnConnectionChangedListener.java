// A stand-in for the UDB login SDK (a sign-in service is not rebuilt): a listener of the sign-in server link.
package com.yy.udbloginsdk;

public interface OnConnectionChangedListener {
}
