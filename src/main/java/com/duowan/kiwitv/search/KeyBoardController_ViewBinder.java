/*
 * bind forwards the KeyBoardController target with finder and source to its generic ViewBinding,
 * returned as the Unbinder for later release.
 */
package com.duowan.kiwitv.search;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class KeyBoardController_ViewBinder implements ViewBinder<KeyBoardController> {
  @Override
  public Unbinder bind(Finder finder, KeyBoardController target, Object source) {
    return new KeyBoardController_ViewBinding<>(target, finder, source);
  }
}
