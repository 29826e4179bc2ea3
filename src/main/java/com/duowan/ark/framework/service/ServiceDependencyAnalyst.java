/*
 * Builds and logs a tree of the services requested while another service is being handled, only
 * when switched on and ArkValue.isSnapshot() holds. ServiceMgr calls addDependency when it starts
 * handling a service and removeDependency when done. Nested requests made in between, for example
 * from onStart, find their parent on top of a stack of open entries. When the outermost request
 * closes with children recorded, the tree is printed.
 */
package com.duowan.ark.framework.service;

import com.duowan.ark.ArkValue;

import java.util.ArrayList;
import java.util.Stack;

public class ServiceDependencyAnalyst {

    public static final String TAG = "ServiceDependencyAnalyst";

    /** 记录该Service的依赖关系*/
    private ServiceDependencyData mTargetService;

    /** 记录当前Service的依赖的父Service */
    private Stack<ServiceDependencyData> mParentServiceStack = new Stack<ServiceDependencyData>();

    /**
     * Current nesting depth, 1 for the outermost open request; each new entry also stores it as
     * its depth.
     */
    private int mServiceDependencyCount;

    /** 判断是否打开依赖关系分析功能 */
    private boolean isOpen = false;

    public void addDependency(AbsXService dependService){
        if(isOpen && ArkValue.isSnapshot() && dependService.getKey() != null){
            mServiceDependencyCount++;
            ServiceDependencyData serviceDependencyData = new ServiceDependencyData(dependService.getKey().getSimpleName(),mServiceDependencyCount);
            // The first entry of a chain becomes the root that is printed later.
            if(mServiceDependencyCount == 1){
                mTargetService = serviceDependencyData;
            }
            //不为空的情况
            if(!mParentServiceStack.isEmpty()){
                try {
                    ArrayList<ServiceDependencyData> deList = mParentServiceStack.peek().getServiceDependencyList();
                    // contains relies on ServiceDependencyData.equals (name and depth), so the
                    // same service requested twice at one depth under one parent is listed once.
                    if (!deList.contains(serviceDependencyData)) {
                        deList.add(serviceDependencyData);
                    }
                }catch (Exception e){

                }
            }
            mParentServiceStack.push(serviceDependencyData);
        }
    }

    public void removeDependency(){
        if(isOpen && ArkValue.isSnapshot()){
            mServiceDependencyCount --;
            try {
                //出栈
                mParentServiceStack.pop();
                // Example: A is requested and asks for B, so the depth goes 1, 2, back to 1, then
                // 0, and A's tree with B is printed; a single request with no children prints
                // nothing.
                if (mServiceDependencyCount == 0 && !mTargetService.getServiceDependencyList().isEmpty()) {
                    mTargetService.print(TAG);
                    //清空
                    mParentServiceStack.clear();
                }
            } catch (Exception e) {

            }
        }
    }

    public boolean isOpen() {
        return isOpen;
    }

    public void setOpen(boolean open) {
        isOpen = open;
    }
}
