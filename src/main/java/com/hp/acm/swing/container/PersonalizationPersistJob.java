package com.hp.acm.swing.container;

import com.hp.acm.swing.executor.SwingJob;

class PersonalizationPersistJob extends SwingJob {

    final private PersonalizationFactory outer;

    PersonalizationPersistJob(PersonalizationFactory outer) {

        this.outer = outer;
    }

    /**
     * Reads the field directly instead of calling getPersonalizationFactory, so persisting never
     * creates a factory.
     */
    public Object doInBackground() throws Exception {

        if (outer.factory != null) {
            outer.factory.persistPersonalizations();
        }
        return null;
    }

    @Override
    public String getJobName() {
        // An empty name and a null description are what the job table shows for this job.
        return "";
    }

    @Override
    public String getJobDescription() {
        return null;
    }
}
