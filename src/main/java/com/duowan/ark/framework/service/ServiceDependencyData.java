/*
 * A node in the service dependency tree, holding a service's simple name, its nesting depth and
 * its child nodes. print logs the node and then walks its children recursively, adding four spaces
 * of indent per level. equals and hashCode look only at name and depth, so the analyst's duplicate
 * check ignores children.
 */
package com.duowan.ark.framework.service;

import com.duowan.ark.util.KLog;

import java.util.ArrayList;

public class ServiceDependencyData {

    private static final String DEPENDENCY_ANALYZE_SPACE_PRE = "┗━━";

    private String serviceName = "";

    private int depth;

    private ArrayList<ServiceDependencyData> serviceDependencyList = new ArrayList<>();

    public ServiceDependencyData(String serviceName, int depth){
        this.serviceName = serviceName;
        this.depth = depth;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    public int getDepth() {
        return depth;
    }

    public void setDepth(int depth) {
        this.depth = depth;
    }

    public ArrayList<ServiceDependencyData> getServiceDependencyList() {
        return serviceDependencyList;
    }

    public void setServiceDependencyList(ArrayList<ServiceDependencyData> serviceDependencyList) {
        this.serviceDependencyList = serviceDependencyList;
    }

    public void print(String tag){
        this.print(tag, DEPENDENCY_ANALYZE_SPACE_PRE);
    }

    /**
     * Example: a root A at depth 1 with child B logs the prefix plus "1:A", then four spaces, the
     * prefix and "2:B".
     */
    public void print(String tag, String space){
        KLog.info(tag, space + depth+":"+ serviceName);
        for(int i = 0, size = serviceDependencyList.size(); i < size; i++){
            serviceDependencyList.get(i).print(tag, "    " + space);
        }
    }

    @Override
    public int hashCode() {
        // Sums the name's char codes and adds depth, which agrees with equals, since equal nodes
        // share name and depth. Different names with the same char sum get the same hash but still
        // compare unequal.
        int easyCode = 0;

        for(int i = 0, len = serviceName.length();i < len;i++){
            int charInt = (int)serviceName.charAt(i);
            easyCode += charInt;
        }

        return depth + easyCode;
    }

    @Override
    public boolean equals(Object o) {
        boolean isEqual = true;
        // The same reference is equal at once; otherwise the classes must match exactly, so a
        // subclass instance never equals this class.
        if (this != o) {
            if (o == null || getClass() != o.getClass()) {
                isEqual = false;
            } else {
                ServiceDependencyData t = (ServiceDependencyData) o;

                if(!serviceName.equals(t.serviceName) || depth != t.depth) {
                    isEqual = false;
                }
            }
        }

        return isEqual;
    }
}
