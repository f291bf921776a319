/*
 * Holds two lists, study and lear, of StudyBean entries that each carry only a name. Either list
 * is null until assigned.
 */
package com.alvebex.yunshisheng.model;

import java.util.List;

public class StudyModel {

    private List<StudyBean> study;
    private List<StudyBean> lear;

    public List<StudyBean> getStudy() {
        return study;
    }

    public List<StudyBean> getLear() {
        return lear;
    }

    public static class StudyBean {

        private String name;

        public String getName() {
            return name;
        }
    }
}
