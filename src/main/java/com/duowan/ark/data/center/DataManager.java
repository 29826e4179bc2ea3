/*
 * Gives the app one shared entry point for data requests. Each fetch, query, remove and subscribe
 * call is forwarded to a single DataProvider chosen at the time of the call. A provider installed
 * through setCustomProvider takes precedence. Otherwise a default provider is created on first
 * need and kept for later calls. Listeners are handled apart from that choice, and removeListener
 * detaches a listener from whichever providers exist at that moment.
 */
package com.duowan.ark.data.center;

import shared.DataHandler;
import shared.DataProvider;
import shared.DataRequest;
import shared.DefaultDataProvider;
import com.duowan.ark.data.DataListener;

/**
 * The data manager to query data
 *
 */
public enum DataManager {

    Instance;


    /**
     * Created lazily by getProvider or addListener, then reused; this class only ever assigns it a
     * new provider and never clears it.
     */
    private DataProvider defaultProvider;
    /**
     * Takes precedence over the default while non-null; passing null to setCustomProvider makes
     * calls fall back to the default again.
     */
    private DataProvider customProvider;

    //---------------------------------------
    //---------------Public For All----------
    //---------------------------------------

    public void fetch(DataRequest request, DataHandler handler) {
        // If no provider is available the call is silently dropped; query returns null in that
        // case.
        DataProvider provider = getProvider();

        if (provider != null)
            provider.fetch(request, handler);
    }

    public Object query(DataRequest request) {
        DataProvider provider = getProvider();

        return provider == null ? null : provider.query(request);
    }

    public void remove(DataRequest request) {
        DataProvider provider = getProvider();

        if (provider != null)
            provider.remove(request);

    }

    public <REQ extends DataRequest> void subscribe(REQ request, DataHandler handler) {
        DataProvider provider = getProvider();

        if (provider != null) {
            provider.subscribe(request, handler);
        }
    }

    //---------------------------------------
    //---------------------------------------
    //---------------------------------------
    // Provider Implement
    //---------------------------------------
    //---------------------------------------
    //---------------------------------------

    private DataProvider getProvider() {
        // Selection order is the custom provider, then the cached default, then a newly created
        // default that is cached for later calls.
        DataProvider provider = customProvider;
        if (provider == null) {
            provider = defaultProvider;
        }
        if (provider == null) {
            provider = createDefaultProvider();
            defaultProvider = provider;
        }
        return provider;
    }

    private DefaultDataProvider createDefaultProvider() {
        return new DefaultDataProvider();
    }

    public void setCustomProvider(DataProvider customProvider) {
        this.customProvider = customProvider;
    }

    public void addListener(DataListener listener){
        // Listeners are attached to the default provider, created here if needed, and to the custom
        // provider if one is set. A custom provider set later does not get listeners added earlier.
        if (defaultProvider == null) {
            defaultProvider = createDefaultProvider();
        }
        defaultProvider.addListener(listener);
        if (customProvider != null) {
            customProvider.addListener(listener);
        }
    }

    /**
     * Unlike addListener, this never creates the default provider; it only touches providers that
     * already exist.
     */
    public void removeListener(DataListener listener){
        if (defaultProvider != null) {
            defaultProvider.removeListener(listener);
        }
        if (customProvider != null) {
            customProvider.removeListener(listener);
        }
    }
}
