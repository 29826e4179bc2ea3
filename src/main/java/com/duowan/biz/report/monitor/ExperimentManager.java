/*
 * Process-wide singleton holding the experiment label attached to reports, starting as "default".
 * setExperiment turns an empty value into the default and calls the single registered listener
 * only when the value actually changes. getExperimentMap wraps the current label in a one-entry
 * map under the key "experiment".
 */
package com.duowan.biz.report.monitor;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报用的实验字段experiment，类型为字符串
 */
public class ExperimentManager {
    public static final String DEFAULT = "default";
    public static final String KEY_EXPERIMENT = "experiment";
    private String experiment = DEFAULT;

    private static final ExperimentManager ourInstance = new ExperimentManager();

    public static ExperimentManager getInstance() {
        return ourInstance;
    }

    private ExperimentManager() {
    }

    public String getExperiment() {
        return experiment;
    }

    /**
     * Null or empty resets to DEFAULT; e.g. with the current value "default", setting "" changes
     * nothing and fires no callback, while setting "b" stores it and calls onChange("b") on the
     * caller's thread.
     */
    public void setExperiment(String experiment) {
       if(TextUtils.isEmpty(experiment)){
           experiment = DEFAULT;
       }
        if(!this.experiment.equals(experiment)){
            this.experiment = experiment;
            if(mExperimentChange != null){
                mExperimentChange.onChange(experiment);
            }
        }
    }

    public interface ExperimentChange{
        void onChange(String experiment);
    }

    /**
     * Holds at most one listener: a later call replaces the earlier one, and null stops
     * notifications.
     */
    private ExperimentChange mExperimentChange;
    public void setExperimentChange(ExperimentChange experimentChange){
        this.mExperimentChange = experimentChange;
    }

    /**
     * Builds a new map on each call, so callers may add their own entries without touching shared
     * state.
     */
    public Map<String, String> getExperimentMap() {
        Map<String, String> reportData = new HashMap<>();
        reportData.put(ExperimentManager.KEY_EXPERIMENT,experiment);
        return reportData;
    }

}
