/*
 * A background job that persists the personalizations of a PersonalizationFactory. It reads the
 * package-visible cached factory directly, so it saves nothing if getPersonalizationFactory was
 * never called.
 */
package com.hp.acm.swing.container;

import com.hp.acm.swing.executor.SwingJob;

class PersonalizationPersistJob extends SwingJob {

    final private PersonalizationFactory personalizationFactory;

    PersonalizationPersistJob(PersonalizationFactory personalizationFactory) {

        this.personalizationFactory = personalizationFactory;
    }

    public Object doInBackground() throws Exception {

        if (personalizationFactory.factory != null) {
            personalizationFactory.factory.persistPersonalizations();
        }
        return null;
    }

    @Override
    public String getJobName() {
        // The job manager table shows this name in column 0 and the description in column 1.
        return "";
    }

    @Override
    public String getJobDescription() {
        return null;
    }
}
