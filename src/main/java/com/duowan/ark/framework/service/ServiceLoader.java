/*
 * Maps a service key class to an implementation class name taken from an AbsServiceRegister, and
 * creates instances by reflection. loadService looks up the key's binary name, loads that class,
 * calls its no-argument constructor and tags the new instance with the key. Failures are reported
 * via crashIfDebug and give null.
 */
package com.duowan.ark.framework.service;

import com.duowan.ark.ArkUtils;
import com.duowan.ark.util.KLog;

import java.util.HashMap;
import java.util.Map;

public final class ServiceLoader {

    private Map<String, String> mServicesMap = new HashMap<String, String>();

    public synchronized void registerServices(AbsServiceRegister register) {
        Map<String, String> map = register.getServicesMap();
        // Replaces the whole map rather than merging, so a second registration discards the keys
        // of the first.
        this.mServicesMap = map;
    }

    public AbsXService loadService(Class<?> key) {
        KLog.info(this,"loadService %s",key);
        AbsXService abstractService = null;
        String servicePath = getServicePath(key);
        // A key with no registered name returns null without any report.
        if (servicePath != null) {
            Class<?> serviceClass;
            try {
                serviceClass = Class.forName(servicePath);
                // newInstance needs an accessible no-argument constructor, and the cast fails for
                // classes that do not extend AbsXService.
                abstractService = (AbsXService) serviceClass.newInstance();
                abstractService.setKey(key);
            } catch (ClassNotFoundException e) {
                ArkUtils.crashIfDebug("load service fail(classNotFound:%s-%s) ", key, servicePath);
            } catch (InstantiationException e) {
                ArkUtils.crashIfDebug("load service fail(InstantiationException:%s-%s) ", key, servicePath);
            } catch (IllegalAccessException e) {
                ArkUtils.crashIfDebug("load service fail(IllegalAccessException:%s-%s) ", key, servicePath);
            } catch (ClassCastException e) {
                ArkUtils.crashIfDebug("load service fail(not an AbsXService:%s-%s) ", key, servicePath);
            }
        }
        return abstractService;
    }

    private String getServicePath(Class<?> key) {
        return mServicesMap.get(key.getName());
    }
}
