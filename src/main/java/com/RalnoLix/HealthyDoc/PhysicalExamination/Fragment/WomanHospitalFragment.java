/*
 * Same paged set-meal list as its parent, queried with fit_gender=female.
 */
package com.RalnoLix.HealthyDoc.PhysicalExamination.Fragment;

/**
 * 体检医院-女科：各医院适合女性的套餐（/api/set-meals/?fit_gender=female）
 */
public class WomanHospitalFragment extends ManHospitalFragment {
    @Override
    protected String gender() {
        return "female";
    }
}
