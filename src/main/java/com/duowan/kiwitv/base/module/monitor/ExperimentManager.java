/*
 * Holds the current experiment name in an eagerly built singleton and notifies a single listener
 * when the name changes; the name is also offered as a one-entry map under the "experiment" key.
 */
package com.duowan.kiwitv.base.module.monitor;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class ExperimentManager {

    public interface ExperimentChange {
        void onChange(String experimentValue);
    }

    public static final String KEY_EXPERIMENT = "experiment";
    public static final String DEFAULT = "default";

    private String experiment = DEFAULT;
    private ExperimentChange mExperimentChange;


    private ExperimentManager() {

    }

    private static final ExperimentManager ourInstance = new ExperimentManager();

    public static ExperimentManager getInstance() {
        return ourInstance;
    }

    public String getExperiment() {
        return experiment;
    }

    public void setExperiment(String experiment) {
        // Null and empty both become "default", so clearing an experiment that was never set
        // causes no change.
        if (TextUtils.isEmpty(experiment)) {
            experiment = DEFAULT;
        }
        // The listener fires only on a real change: setting "B" twice calls onChange once.
        if (!this.experiment.equals(experiment)) {
            this.experiment = experiment;
            if (mExperimentChange != null) {
                mExperimentChange.onChange(experiment);
            }
        }
    }

    /**
     * 设置实验值更改监听
     */
    public void setExperimentChange(ExperimentChange experimentChange) {
        mExperimentChange = experimentChange;
    }

    /**
     * Builds a new map on each call.
     */
    public Map<String,String> getExperimentMap(){
        HashMap<String,String> map = new HashMap<>();
        map.put(KEY_EXPERIMENT,experiment);
        return map;
    }
}
