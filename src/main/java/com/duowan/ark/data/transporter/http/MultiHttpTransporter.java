/*
 * Sends an HTTP request through an ordered list of transporters. Every mutator and reader that
 * touches the list locks the list object itself. read takes a copy of the list and hands it, with
 * the params and listener, to a FunctionExecutorQueue, so executors added or removed afterwards do
 * not change a request already started. cancel is passed to every transporter in the list.
 */
package com.duowan.ark.data.transporter.http;

import com.duowan.ark.data.transporter.TransportRequestListener;
import com.duowan.ark.data.transporter.param.HttpParams;
import com.duowan.ark.data.transporter.param.HttpResult;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MultiHttpTransporter extends HttpTransporter {
    
    private List<HttpTransporter> mFunctionExecutors;
    
    public MultiHttpTransporter(List<HttpTransporter> executors) {
        mFunctionExecutors = new ArrayList<HttpTransporter>();
        mFunctionExecutors.addAll(executors);
    }
    
    public MultiHttpTransporter(HttpTransporter... executors) {
        mFunctionExecutors = new ArrayList<HttpTransporter>();
        Collections.addAll(mFunctionExecutors, executors);
    }
    
    public void addExecutor(HttpTransporter executor) {
        synchronized (mFunctionExecutors) {
            mFunctionExecutors.add(executor);
        }
    }
    
    /**
     * Index zero puts this executor ahead of all others in the copies that read takes.
     */
    public void addExecutorToHead(HttpTransporter executor) {
        synchronized (mFunctionExecutors) {
            mFunctionExecutors.add(0, executor);
        }
    }
    
    public boolean hasExecutor(HttpTransporter executor) {
        synchronized (mFunctionExecutors) {
            return mFunctionExecutors.contains(executor);
        }
    }
    
    public void removeExecutor(HttpTransporter executor) {
        synchronized (mFunctionExecutors) {
            mFunctionExecutors.remove(executor);
        }
    }

    @Override
    public void read(HttpParams params, TransportRequestListener<HttpResult> listener) {     
        new FunctionExecutorQueue(createFunctionExecutors(), params, listener).execute();
    }

    private List<HttpTransporter> createFunctionExecutors() {
        synchronized (mFunctionExecutors) {
            // The copy is made under the lock, so the queue can go through it without holding the
            // lock.
            return new ArrayList<HttpTransporter>(mFunctionExecutors);
        }
    }
    
    @Override
    public boolean cancel(HttpParams requestDelegate) {
        boolean cancelSucceed = true;
        synchronized (mFunctionExecutors) {
            for (HttpTransporter executor : mFunctionExecutors) {
                // The non-short-circuit &= still calls cancel on every executor after one returns
                // false. The result is true only if all return true, and true when the list is
                // empty.
                cancelSucceed &= executor.cancel(requestDelegate);
            }
        }
        return cancelSucceed;
    }

    
}
