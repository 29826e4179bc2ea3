/*
 * Fills a container with a loading or error view; HYReact's default adds nothing.
 */
package com.duowan.hybrid.react;

import android.view.ViewGroup;

public interface IReactViewCreator {
    void createLoadingView(ViewGroup container);

    void createErrorView(ViewGroup container);
}
